/*
 * Builds AlertDialogs whose button, cancel and dismiss callbacks live in public fields and are
 * read when the event fires, not when the builder is configured. Callers fill in the fields and
 * then call create. create wraps each field in a delegate that skips null listeners, builds the
 * dialog, and shows it straight away if the context is an Activity that is not finishing.
 * Dismissal can also post a message to an ExitHandler, whose handling throws a marker exception.
 */
package dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilder extends AlertDialog.Builder {

 public CharSequence positiveText;
 public Context context;
 public DialogInterface.OnClickListener positiveListener;
 public CharSequence negativeText;
 public DialogInterface.OnClickListener negativeListener;
 public DialogInterface.OnClickListener neutralListener;
 public DialogInterface.OnCancelListener cancelListener;
 public DialogInterface.OnDismissListener dismissListener;
 /**
  * This flag is read at dismiss time. When it is true, dismissal posts to modalHandler, which must
  * then be non-null.
  */
 public boolean modal;
 public ExitHandler modalHandler;

 /**
  * canceledOnTouchOutside is applied to the built dialog only when this is true. Otherwise the
  * dialog keeps the platform default.
  */
 public boolean canceledOnTouchOutsideEnabled;
 public boolean canceledOnTouchOutside;


 public DialogBuilder(Context context) {
   super(context);
   this.context = context;
 }

 @Override
 public AlertDialog create() {

   // The flag is reset before building, so the modal exit fires only if modal is set to true again
   // after create returns.
   this.modal = false;

   CharSequence positiveText = this.positiveText;
   // The wrapper looks up positiveListener on each click, so a listener assigned after create
   // still takes effect. A null listener makes the click a no-op here.
   DialogInterface.OnClickListener positiveWrapper = new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
           if (DialogBuilder.this.positiveListener != null) {
             DialogBuilder.this.positiveListener.onClick(dialog, which);
           }
         }
       };
   super.setPositiveButton(positiveText, positiveWrapper);

   CharSequence negativeText = this.negativeText;
   DialogInterface.OnClickListener negativeWrapper = new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
           if (DialogBuilder.this.negativeListener != null) {
             DialogBuilder.this.negativeListener.onClick(dialog, which);
           }
         }
       };
   super.setNegativeButton(negativeText, negativeWrapper);

   DialogInterface.OnClickListener neutralWrapper = new DialogInterface.OnClickListener() {
         public void onClick(DialogInterface dialog, int which) {
           if (DialogBuilder.this.neutralListener != null) {
             DialogBuilder.this.neutralListener.onClick(dialog, which);
           }
         }
       };
   // The neutral button is given a null label and a wrapper that calls neutralListener only when
   // it is set.
   super.setNeutralButton(null, neutralWrapper);

   super.setOnCancelListener(new DialogInterface.OnCancelListener() {
     public void onCancel(DialogInterface dialog) {
       if (DialogBuilder.this.cancelListener != null) {
         DialogBuilder.this.cancelListener.onCancel(dialog);
       }
     }
   });
   super.setOnDismissListener(new DialogInterface.OnDismissListener() {
     public void onDismiss(DialogInterface dialog) {
       if (DialogBuilder.this.dismissListener != null) {
         DialogBuilder.this.dismissListener.onDismiss(dialog);
       }

       if (DialogBuilder.this.modal) {
         Handler handler = DialogBuilder.this.modalHandler;
         // obtainMessage targets this same handler, so the message is delivered to ExitHandler on
         // its looper.
         handler.sendMessage(handler.obtainMessage());
       }

     }
   });
   AlertDialog dialog = super.create();

   // Applied after super.create because it is a setting on the dialog, not on the builder.
   if (this.canceledOnTouchOutsideEnabled) dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);



   Context context = this.context;
   // The dialog is shown only for a live Activity. Any exception from show is printed, and the
   // dialog is returned unshown.
   if(context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
     try {
       dialog.show();
     } catch (Exception e) {
       e.printStackTrace();
     }
   }
   return dialog;

 }

 // Throws the modal-exit marker exception whenever a message arrives.
 public static final class ExitHandler extends Handler {
   /**
    * Every message that reaches this handler throws a RuntimeException with a fixed marker text,
    * which propagates out of the message dispatch.
    */
   @Override
   public final void handleMessage(Message message) {
     throw new RuntimeException("__MODAL_DIALOG_EXIT__");
   }
 }
}
