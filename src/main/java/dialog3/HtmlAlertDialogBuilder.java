/*
 * Extends DialogBuilder with an inflated layout that holds a message TextView and a checkbox, and
 * fills the message from HTML. The button and dismiss setters store their values into the parent's
 * fields instead of the platform builder, so the parent's create wires them through its wrappers.
 * Before delegating, create here chooses the view to attach. It uses the custom view if there is
 * one, otherwise the inflated content when the message or checkbox is visible, otherwise no view.
 */
package dialog3;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zendedex.community.R;

public final class HtmlAlertDialogBuilder extends DialogBuilder {
  public final Context context3;

  public final TextView messageView;
  public final CheckBox checkBox;
  public final View contentView;
  public final View customView;



  public HtmlAlertDialogBuilder(final Context context) {
    super(context);
    this.modal = false;
    // The no-argument Handler binds to the constructing thread's Looper, so the builder must be
    // created on a thread that has one.
    this.modalHandler = new DialogBuilder.ExitHandler();
    this.positiveListener = null;
    this.negativeListener = null;
    this.neutralListener = null;
    this.cancelListener = null;
    this.dismissListener = null;
    this.canceledOnTouchOutsideEnabled = false;
    this.canceledOnTouchOutside = false;
    this.customView = null;
    this.context3 = context;
    // The layout is inflated with no parent, so it is attached only later, through setView in
    // create.
    this.contentView = LayoutInflater.from(context).inflate(R.layout.view_html_alert_dialog, null);
    this.messageView = (TextView)this.contentView.findViewById(R.id.message_text_view);
    this.checkBox = (CheckBox)this.contentView.findViewById(R.id.check_box);
    // 15 is the union of the web, email, phone and map link masks, so all four kinds of text
    // become clickable.
    this.messageView.setAutoLinkMask(15);
  }

  @Override
  public final AlertDialog.Builder setCancelable(boolean cancelable) {
    super.setCancelable(cancelable);
    return this;
  }

  @Override
  public final AlertDialog.Builder setMessage(int message) {
    throw null;
  }

  @Override
  public final AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
    // The label is resolved through the parent's context field, which holds the same constructor
    // argument as context3.
    negativeText = context.getText(textId);
    this.negativeListener = listener;
    return this;
  }

  /**
   * The listener is not handed to the platform builder, because the parent's create installs its
   * own dismiss wrapper that calls this field.
   */
  @Override
  public final AlertDialog.Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
    this.dismissListener = listener;
    return this;
  }

  @Override
  public final AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
    super.setOnKeyListener(onKeyListener);
    return this;
  }

  @Override
  public final AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
    // This delegates to setPositive so that both entry points store the label and listener the
    // same way.
    this.setPositive(textId, listener);
    return this;
  }

  @Override
  public final AlertDialog.Builder setTitle(int title) {
    throw null;
  }

  @Override
  public final AlertDialog create() {
    if(this.customView == null) {
      // The content view is attached only if the message or checkbox is
      // visible.
      if(this.messageView.getVisibility() != View.VISIBLE && this.checkBox.getVisibility() != View.VISIBLE) {
        setView(null);
      } else {
        setView(this.contentView);
      }
    } else {
      setView(this.customView);
    }

    return super.create();
  }

  /**
   * For example, "<b>Hi</b>" is shown as a bold Hi, and the message view becomes visible, which
   * makes create attach the content view.
   */
  public final void setHtmlMessage(String message) {
    TextView textView = this.messageView;

    // Null hides the message; if Html.fromHtml throws, the raw string is shown
    // instead.
    try {
      if(message != null) {
        textView.setText(Html.fromHtml(message.toString()));
        textView.setVisibility(View.VISIBLE);
      } else {
        textView.setVisibility(View.GONE);
      }
    } catch(Exception e) {
      if(message != null) {
        textView.setText(message.toString());
        textView.setVisibility(View.VISIBLE);
      } else {
        textView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Only stores the label and listener. The button itself is added when create runs.
   */
  public final void setPositive(int textId, DialogInterface.OnClickListener listener) {
    positiveText = context.getText(textId);
    this.positiveListener = listener;
  }
}
