/*
 * Base for views showing a list of date-time fields backed by a controller. The constructor fixes
 * the shown types from the user role and the active module. The height and ordering methods work
 * on that list, and subclasses build the items and fill their values.
 */
package com.belverex.details.datetimegroup;

import com.belverex.csm.common.ModuleType;
import com.belverex.csm.common.SharedContext;
import com.belverex.data.User;
import com.zenrarex.xvl.Group;
import com.zenrarex.xvl.LocalDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class DateTimeGroupViewAbstract extends Group {
    protected static final int HEIGHT_INFO_ITEM = 30;

    protected final List<DateTimeTypeEnum> showFieldsList;
    protected DateTimeControllerBase dateTimeController;

    protected DateTimeGroupViewAbstract(DateTimeControllerBase dateTimeController) {
        this.dateTimeController = dateTimeController;
        showFieldsList = new ArrayList<>(dateTimeGroupShowList());
    }

    /**
     * Customer support or any active module shows all three times; otherwise only doctor time is
     * shown, so getHeightTimeGroup gives 90 or 30.
     */
    List<DateTimeTypeEnum> dateTimeGroupShowList() {
        if (User.isCustomerSupport() || SharedContext.getCurrentlyActiveModule() != ModuleType.NONE) {
            return Arrays.asList(DateTimeTypeEnum.PATIENT_TIME, DateTimeTypeEnum.DOCTOR_TIME, DateTimeTypeEnum.CS_TIME);
        } else {
            return Collections.singletonList(DateTimeTypeEnum.DOCTOR_TIME);
        }
    }

    public int getHeightTimeGroup() {
        return showFieldsList.size() * HEIGHT_INFO_ITEM;
    }

    /**
     * Moves the listed types that are shown to the front, in the given order, and keeps the rest
     * after them. For example, shown [PATIENT, DOCTOR, CS] with input [CS, PATIENT] becomes [CS,
     * PATIENT, DOCTOR]. Types that are not shown, and repeated types, are skipped.
     */
    void sortViewItemByDateTimeTypeList(List<DateTimeTypeEnum> dateTimeTypeEnumList) {
        if (dateTimeTypeEnumList != null && !dateTimeTypeEnumList.isEmpty()) {
            List<DateTimeTypeEnum> copyShowFieldsAll = new ArrayList<>();
            dateTimeTypeEnumList.forEach(dateTimeTypeEnum -> {
                if (showFieldsList.contains(dateTimeTypeEnum)) {
                    int index = showFieldsList.indexOf(dateTimeTypeEnum);
                    copyShowFieldsAll.add(showFieldsList.get(index));
                    showFieldsList.remove(dateTimeTypeEnum);
                }
            });
            showFieldsList.addAll(0, copyShowFieldsAll);
        }
    }

    public abstract DateTimeGroupViewAbstract loadFieldsDateTimeGroup();

    abstract void createItemsView();

    abstract void updateValuesFields(DateTimeTypeEnum dateTimeTypeEnum, LocalDateTime dateTimeValue);
}
