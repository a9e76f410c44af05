/*
 * Empty base for jobs that start board tasks from a helper's source.
 */
package app.task;

import app.core.BoardHelper;


public abstract class BaseTask {

    public BaseTask(){
    }

    public BaseTask(BoardHelper source){
        Object board=source.source;
    }
}
