/*
 * Handles taps in the emoji grid and reports each one to ClickTracker before and after handling
 * it. Any cell except the last passes its EmojiItem to the panel's data source. The last cell
 * sends a delete key press to the input view.
 */
package emoji;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.brilatia.aegon.widgets.emoji.EmojiAdapter;
import com.brilatia.aegon.widgets.emoji.EmojiPanel;

import tracking.ClickTracker;

public final class EmojiItemClickListener implements AdapterView.OnItemClickListener {

   public final EmojiAdapter owner;


   public EmojiItemClickListener(EmojiAdapter emojiAdapter) {
      this.owner =  emojiAdapter;
   }

   @Override
   public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

      EmojiAdapter emojiAdapter = owner;
      ClickTracker clickTracker = ClickTracker.Holder.INSTANCE;
      clickTracker.onItemClickBefore(view);
      EmojiPanel panel = (emojiAdapter.panelHolder.panel);
      if (panel.dataSource != null) {
         Object itemAtPosition = adapterView.getItemAtPosition(position);
         // The input view is refreshed on every tap while a data source exists, before the
         // backspace check below uses it.
         panel.target = panel.dataSource.getInputView();
         // For example, with 21 cells, positions 0 to 19 select emoji and position 20 is skipped
         // here.
         if (itemAtPosition != null && position != adapterView.getCount() - 1 ) {
            panel.dataSource.onEmojiSelected( (EmojiItem) itemAtPosition);
         }
      }
      // The last cell acts as a backspace key
      if (panel.target != null && position == adapterView.getCount() - 1 ) {
         // Action 0 is key down and code 67 is KEYCODE_DEL. Only the down event is dispatched.
         panel.target.dispatchKeyEvent(new KeyEvent(0, 67));
      }
      clickTracker.onItemClickAfter(adapterView, view, position);
   }
}
