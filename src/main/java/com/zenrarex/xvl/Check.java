package com.zenrarex.xvl;

import android.view.accessibility.AccessibilityNodeInfo;

//该类的作用是创建一个复选框（Checkbox）
public class Check extends BaseCheck {

    //初始化 BaseCheck复选框的基本属性和行为。
    @Override
    public void initializeWidget(){
        super.initializeWidget();
        //为 widget 设置可访问性委托。
        widget.setAccessibilityDelegate(new android.view.View.AccessibilityDelegate(){
            //该方法是 View.AccessibilityDelegate 中的一个回调方法，
            // 用于定义窗口小部件如何暴露给无障碍服务。
            // 在这个回调中，我们可以使用 AccessibilityNodeInfo 对象来描述窗口小部件的内容和行为，
            // 以帮助无障碍服务更好地理解和处理用户界面元素。
            @Override
            public void onInitializeAccessibilityNodeInfo(android.view.View widget, AccessibilityNodeInfo info){
                // Super fills in the default node info first; the two setters below then override
                // whatever checkable and selected state it put there.
                super.onInitializeAccessibilityNodeInfo(widget, info);
                info.setCheckable(false);//setCheckable(false) 方法表示该小部件不可勾选，即它不是一个复选框或单选按钮。
                info.setSelected(isChecked());//setSelected(isChecked()) 方法设置小部件的选中状态。
                                                        // 如果复选框被选中，isChecked() 返回 true，
                                                        // 否则返回 false。这将指示无障碍服务应将该复选框视为选中状态。
            }
        });
    }
    //选中状态已通过 setSelected 暴露给无障碍服务，此处不做处理
    @Override
    protected void setAccessibilityChecked(boolean checked){
    }
}
