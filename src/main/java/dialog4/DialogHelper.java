/*
 * Shows a non-cancelable alert with a fixed title and the given message; its single positive
 * button finishes the activity that showed it.
 */
package dialog4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.google.android.gms.measurement.internal.z0_2;

public final class DialogHelper {
    /**
     * 显示提示对话框
     */
    public static void showAlertDialog(final Activity activity, String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Being non-cancelable, back presses and outside taps do not close it, so the button,
        // which also finishes the activity, is the way out.
        builder.setTitle("提示")
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                });

        final AlertDialog dialog = builder.create();
        // Styling failures are logged with their message and the dialog is still shown.
        try {

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.WHITE);

        } catch (Exception e) {
            z0_2.d("Visual.SchemeRouterHelper", "showDialog exception: " + e.getLocalizedMessage());

        }
        dialog.show();
    }
}
