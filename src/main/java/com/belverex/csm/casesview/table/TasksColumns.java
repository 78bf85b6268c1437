/*
 * Describes the task grid's columns as enum constants, each owning one prebuilt column and the
 * field id that TaskGrid compares clicks against. Constants given only a header class become
 * column groups, and the rest become typed columns bound to a row field, with header text
 * formatted from their idioms. constructColumns sets widths, renderers and cell styles on these
 * shared column objects and then asks ToolsForDataEntry for the final column array; TaskGrid's
 * constructor calls it when giving the grid its columns.
 */
package com.belverex.csm.casesview.table;

import com.belverex.csm.enums.TaskStatusEnum;
import com.belverex.dataentry.ToolsForDataEntry;
import com.belverex.language.FriendlyType;
import com.belverex.utils.CollectionUtils;
import com.zenrarex.xvl.BaseGrid;
import com.zenrarex.xvl.Grid;
import com.zenrarex.xvl.Language;
import com.zenrarex.xvl.XVL;

import java.util.Arrays;

public enum TasksColumns implements Language.Dictionary {
    TASK_AND_NOTES(HeaderClass.NONE,
            XVL.ENGLISH.is("Task & Notes")),
                TASK(BaseGrid.Type.TEXT, "taskType", HeaderClass.NONE,
                 XVL.ENGLISH.is("Task /Note")),
                 CONTENT(BaseGrid.Type.TEXT, "content", HeaderClass.NONE,
                 XVL.ENGLISH.is("Content")),
                 TIME_DUE_DATE(BaseGrid.Type.TEXT, "time", HeaderClass.NONE,
                 XVL.ENGLISH.is("when (CS time)")),
                 COUNTDOWN(BaseGrid.Type.TEXT, "countdown", HeaderClass.NONE,
                 XVL.ENGLISH.is("Countdown")),
                 DEPARTMENT(BaseGrid.Type.TEXT, "department", HeaderClass.NONE,
                 XVL.ENGLISH.is("Department")),
                 ASSIGNEE_NAME(BaseGrid.Type.TEXT, "assigneeName" , HeaderClass.NONE,
                 XVL.ENGLISH.is("Assignee")),
                 STATUS_TASK(BaseGrid.Type.TEXT, "statusTask" , HeaderClass.NONE,
                 XVL.ENGLISH.is("Status")),
    PROFILES(HeaderClass.NONE,
            XVL.ENGLISH.is("Profiles")),
                APPOINTMENT_ID(BaseGrid.Type.NUMERIC, "appointmentId",
                       HeaderClass.NONE, XVL.ENGLISH.is("app. ID")),
                NAME(BaseGrid.Type.TEXT, "name", HeaderClass.NONE, XVL.ENGLISH.is("Name")),
               /**
                * Has no idioms, so its header is blank and only the rendered icon marks the
                * column.
                */
               IS_FRIENDLY_DOCTOR(BaseGrid.Type.TEXT, "friendlyType", HeaderClass.NONE),
               AD_VISITS(BaseGrid.Type.TEXT, "adVisit", HeaderClass.NONE,
                       XVL.ENGLISH.is("AD visits")),
               AGG_NAME(BaseGrid.Type.TEXT, "aggName", HeaderClass.NONE,  XVL.ENGLISH.is("Agg")),
               STATUS_PROFILES(BaseGrid.Type.TEXT, "statusAppointmentName", HeaderClass.NONE,
                       XVL.ENGLISH.is("Status")),
               LOCATION(BaseGrid.Type.TEXT, "location", HeaderClass.NONE,
                       XVL.ENGLISH.is("Location")),
               SPECIALTY(BaseGrid.Type.TEXT, "specialty", HeaderClass.NONE,
                       XVL.ENGLISH.is("Specialty")),
               WORKING_NOW(BaseGrid.Type.TEXT, "workingNow", HeaderClass.NONE,
                       XVL.ENGLISH.is("Next open at (Dr. time)")),
               DOCTOR_TIME_NOW(BaseGrid.Type.TEXT, "drTimeNow", HeaderClass.NONE,
                       XVL.ENGLISH.is("Dr. time now")),
               DISTANCE(BaseGrid.Type.TEXT, "distance", HeaderClass.NONE,
                       XVL.ENGLISH.is("Distance")),
    ;

    /**
     * Shown in place of the minute count once a countdown reaches zero or below.
     */
    private static final String OVERDUE = "overdue";
    private final BaseGrid.Column column;
    private final String fieldId;

    public String getFieldId() {
        return fieldId;
    }

    /**
     * Group constructor: the idioms must be set before XVL.formatter turns this constant into
     * header text, and the field id is read back from the group's own id rather than passed in.
     */
    TasksColumns(HeaderClass hc, Language.Idiom... idioms) {
        this.setIdioms(idioms);
        column = BaseGrid.Column.createGroup(XVL.formatter.format(this));
        ((BaseGrid.GroupColumn) column).setHeaderClass(hc.getClassName());
        fieldId = ((BaseGrid.GroupColumn) column).getGroupId();

    }

    TasksColumns(BaseGrid.Type type, String fieldId, HeaderClass hc, Language.Idiom... idioms) {
        this.fieldId = fieldId;
        this.setIdioms(idioms);
        // An empty idiom list gives a blank header instead of formatting a constant that has no
        // text.
        column = BaseGrid.Column.createField(CollectionUtils.isEmpty(Arrays.asList(idioms)) ? "" :
                XVL.formatter.format(this), fieldId, type);
        ((Grid.SingleColumn) column).setHeaderClass(hc.getClassName());
    }

    /**
     * Changes the column objects held by the constants, so settings from one call stay on them for
     * any later call.
     */
    public static BaseGrid.Column[] constructColumns() {
        ((Grid.SingleColumn) TASK.column).setCellRenderer((BaseGrid.CellRenderer<TaskRow>) (column, row, value) -> {
            // Any row that is not a TASK, such as a NOTE, gets the note icon.
            if (row.getTaskType() == TaskRow.RowType.TASK) {
                return ICON_FOR_TASK;
            } else {
                return ICON_FOR_NODE;
            }
        }).width(35);

        ((Grid.SingleColumn) CONTENT.column).width(120);

        ((Grid.SingleColumn) TIME_DUE_DATE.column).width(80);

        ((Grid.SingleColumn) COUNTDOWN.column).width(73)
                .setCellRenderer((BaseGrid.CellRenderer<TaskRow>) (column, row, countdown) ->{
                    // The countdown is parsed as whole minutes, and only open tasks due within the
                    // hour show anything. 20 gives the minutes in the RED template, 0 or -5 gives
                    // overdue in it, and 45 shows plain. 90, or any task that is not open, gives
                    // an empty cell.
                    if (!countdown.isEmpty()) {
                        int totalMinutes = Integer.parseInt(countdown);
                        if (totalMinutes <= 30 && row.getTaskDto().getTaskStatus() == TaskStatusEnum.OPEN) {
                            return XVL.formatter.format(CellRendererHtml.RED.getHtml(), totalMinutes <= 0 ? OVERDUE : countdown);

                        } else if (totalMinutes > 30 && totalMinutes <= 60 && row.getTaskDto().getTaskStatus() == TaskStatusEnum.OPEN) {
                            return countdown;
                        }
                    }
                    return "";
                });

        ((Grid.SingleColumn) ASSIGNEE_NAME.column).width(65);

        ((Grid.SingleColumn) DEPARTMENT.column).width(70);

        ((Grid.SingleColumn) STATUS_TASK.column).width(40);

        ((Grid.SingleColumn) APPOINTMENT_ID.column).width(45);

        ((Grid.SingleColumn) NAME.column).setColumnGroupShow(BaseGrid.ColumnGroupShowState.CLOSED).width(70)
                .setCellStyle((BaseGrid.CellStyleProvider<TaskRow>) (column, row, value) -> {
                    // Takes the background from the appointment status colour; with no status, an
                    // empty style is returned rather than null.
                    if (row.getStatusAppointment() != null) {
                        return new BaseGrid.CellStyle().setBackgroundColor(row.getStatusAppointment().getColor(null));
                    }
                    return  new BaseGrid.CellStyle();
                });

        ((Grid.SingleColumn) IS_FRIENDLY_DOCTOR.column)
                .setCellRenderer((BaseGrid.CellRenderer<TaskRow>) (column, row, value) -> {
            // Any friendliness other than NOT_FRIENDLY shows the icon.
            if (row.getFriendlyType() != FriendlyType.NOT_FRIENDLY) {
                return ICON_FOR_FRIENDLY_DOCTOR;
            }
            return "";
        }).width(30);

        ((Grid.SingleColumn) AD_VISITS.column).width(40);

        ((Grid.SingleColumn) LOCATION.column).width(70);

        ((Grid.SingleColumn) AGG_NAME.column).width(60);

        ((Grid.SingleColumn) SPECIALTY.column).width(80);

        ((Grid.SingleColumn) STATUS_PROFILES.column).width(60);

        ((Grid.SingleColumn) WORKING_NOW.column).width(70);

        ((Grid.SingleColumn) DOCTOR_TIME_NOW.column).width(50);

        ((Grid.SingleColumn) DISTANCE.column).width(55);

        // Passes the enum class and a mapping from a constant to its stored column to
        // ToolsForDataEntry, which builds the array.
        return ToolsForDataEntry.constructColumns(TasksColumns.class, columns -> columns.column);
    }

    /**
     * Holds HTML templates whose {0} slot XVL.formatter fills with the cell text.
     */
    private enum CellRendererHtml {
        RED("<div style='color:#CC0000'>{0}</div>");

        private final String html;

        CellRendererHtml(String html) {
            this.html = html;
        }

        public String getHtml() {
            return html;
        }
    }

    /**
     * CSS class names for header cells; every constant in this enum uses NONE, whose name is
     * empty.
     */
    private enum HeaderClass {
        NONE(""),
        BG_BLUE("bg-color-blue"),
        BG_ORANGE("bg-color-orange"),
        BG_GREEN("bg-color-green"),
        BG_YELLOW("bg-color-yellow")
        ;
        private final String className;

        HeaderClass(String className) {
            this.className = className;
        }

        public String getClassName() {
            return className;
        }
    }

    /**
     * Icon HTML returned as cell values by the renderers in constructColumns.
     */
    private static final String ICON_FOR_FRIENDLY_DOCTOR = "<div style=\"font-size:14px; display: revert;\"> &#128578;</div>";

    private static final String ICON_FOR_NODE = "<div style=\"font-size:16px; align=\"center\";\">&#10071;</div>";

    private static final String ICON_FOR_TASK = "<div style=\"font-size:14px;\">&#128680;</div>";
}
