package com.elsazo.mxbase.task;

/**
 * A task whose failure goes to onError instead of the thread that runs it. Override execute.
 */
public abstract class SafeTask implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable t) {
            onError(t);
        }
    }

    protected void execute() throws Exception {
    }

    public void onError(Throwable t) {
    }
}
