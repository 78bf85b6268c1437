/*
 * Abstract base for rounded containers of disclaimer records: subclasses size themselves in
 * update(width), and the setUpRecord helpers show a record and give it text by a dictionary entry
 * or a plain string.
 */
package com.belverex.wizard.disclaimers.elements;

import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.Language;

import java.util.List;

public abstract class DisclaimerGroup extends Group {
    protected DisclaimerGroup(){
        setRadius(10);
    }

    public abstract int update(int width);

    /**
     * Stacks records at a running offset and returns the total height; hidden records report 0 and
     * take no space. Example: heights 30, 0, 25 give offsets 0, 30, 30 and return 55.
     */
    protected int updateDisclaimerRecords(List<DisclaimerRecord> records, int maxWidth) {
        int top = 0;
        for (DisclaimerRecord record : records) {
            int height = record.update(maxWidth);
            record.setFrame(0, top, maxWidth - 40, height).setParent(this);
            top += height;
        }
        return top;
    }

    public void setUpRecord(DisclaimerRecord record, Language.Dictionary dictionary, Object... objects){
        record.setVisible(true);
        record.setDictionary(dictionary, objects);
    }

    public void setUpRecord(DisclaimerRecord record, String text, Object... objects){
        record.setVisible(true);
        record.setDictionary(text, objects);
    }
}
