package app.task;

import app.core.BoardHelper;

import app.logging.Logging.Logger;

/**
 * Base for jobs built from a BoardHelper. The constructor stores nothing from it.
 */
public abstract class BaseTask {
    public static Logger shared;

    public BaseTask(){
    }

    public BaseTask(BoardHelper source){
        Object board=source.source;
    }
}
