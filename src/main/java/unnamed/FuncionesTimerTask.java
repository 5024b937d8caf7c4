/*
 * Timer tick that moves onto the dialog activity's UI thread and runs a NuevasFuncionesRotator
 * there, since TimerTask.run executes on the timer thread.
 */
package unnamed;

import java.util.TimerTask;

import soft.restaurant.comandero.dialogos.DialogoNuevasFunciones;

public class FuncionesTimerTask extends TimerTask {
    public final DialogoNuevasFunciones dialog;

    public FuncionesTimerTask(DialogoNuevasFunciones dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.getActivity().runOnUiThread(new NuevasFuncionesRotator(this));
    }
}
