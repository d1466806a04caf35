/*
 * Main-thread end of the mark flow, posted by FaceMarkUpdateTask. It checks the chosen row if the
 * adapter exists, hides progress and finishes the activity, reaching all state through the update
 * task's listener.
 */
package com.zendevo.zendevo.module.face;

class FaceMarkHideTask implements Runnable {
    final FaceMarkUpdateTask updateTask;

    FaceMarkHideTask(FaceMarkUpdateTask updateTask) {
        this.updateTask = updateTask;
    }

    @Override
    public void run() {
        if (updateTask.confirmListener.activity.adapter != null) {
            updateTask.confirmListener.activity.adapter.setCheckedPosition(updateTask.confirmListener.position);
        }
        updateTask.confirmListener.activity.hideProgress("");
        updateTask.confirmListener.activity.finish();
    }
}
