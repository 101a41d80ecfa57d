/*
 * Event object that pairs a TaskList with the item passed to BaseEvent; getTasks hands back the
 * same TaskList reference the constructor received.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.TaskList;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

public class TaskListEvent extends BaseEvent {
    private TaskList taskList;


    public TaskListEvent(TaskList taskList, Item item) {
        super(item);
        this.taskList = taskList;
    }

    public TaskList getTasks() {
        return taskList;
    }

}
