/*
 * Builds the download management list off the main thread and emits it once as a single list of
 * rows. Tasks from the fragment's DownloadManager are sorted into download, completed and history
 * groups of AppManageItem rows, and each non-empty group follows its own title bar. Tasks that are
 * undated or too old are deleted rather than listed. The same object also serves as
 * UserCommentPresenter's onSubscribe consumer, so the target must be a DownloadManagementFragment
 * when subscribe runs and a UserCommentPresenter when accept runs.
 */
package app.comment;

import app.booster.task.InstalledAppManager;
import app.manage.ad.AppManageItem;
import com.brilatia.aegon.app.model.AppDigest;
import com.brilatia.aegon.download.DownloadManager;
import com.brilatia.aegon.download.DownloadTask;
import com.brilatia.aegon.pages.DownloadManagementFragment;
import com.zendedex.community.R;
import com.community.application.CommunityApplicationLike;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

public final class DownloadListLoader implements Consumer, ObservableOnSubscribe
{
  public final Object fragment;

  public DownloadListLoader(Object paramObject)
  {
    this.fragment = paramObject;
  }

  @Override
  public void accept(Object paramObject)
  {
    // Registers the upstream Disposable with the presenter through addDisposable, so the presenter
    // holds the subscription.
    Disposable localApiEvent = (Disposable)paramObject;
    ((UserCommentPresenter)this.fragment).addDisposable(localApiEvent);
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter paramObservableEmitterHolder)
  {
    DownloadManagementFragment fragment = (DownloadManagementFragment)this.fragment;
    fragment.getClass();

    try
    {
      ArrayList allTasks = fragment.downloadManager.getAllTasks();

      ArrayList items = fragment.items;
      // fragment.items is rebuilt on every load and collects the DownloadTask objects placed in
      // the download group, not the rows.
      if (items == null)
        fragment.items = new ArrayList<>();
      else
        items.clear();

      ArrayList historyItems = new ArrayList<>();
      ArrayList downloadItems = new ArrayList<>();
      ArrayList completedItems = new ArrayList<>();

      for (DownloadTask task : (ArrayList<DownloadTask>)allTasks)
      {
        // only tasks from the last 15 days are listed, older ones are removed
        if ((task.getDownloadDate() != null) && (System.currentTimeMillis() - task.getDownloadDate().getTime() <= 1296000000L))
        {
          // A task whose user data does not parse to an AppDigest is neither listed nor removed.
          AppDigest appDigest = AppDigest.parse(task.getUserData());
          if (appDigest != null)
          {
            InstalledAppManager installedAppManager = InstalledAppManager.getInstance(fragment.appContext);
            CommunityApplicationLike.Companion.getClass();
            DownloadManager.getInstance(CommunityApplicationLike.Companion.getContext()).getClass();
            boolean taskActive = DownloadManager.isTaskActive(task);
            boolean digestMatches = installedAppManager.matchesDigest(appDigest);

            // In isSource2 mode only finished tasks, successful or missing, are listed, and all of
            // them go under history.
            if (fragment.isSource2)
            {
              if (!task.isSuccess() && !task.isMissing())
                continue;
              historyItems.add(AppManageItem.fromTask(task));
              continue;
            }
            if (!task.isSuccess() && !task.isMissing() || digestMatches || taskActive)
            {
              // Given the outer test, this holds exactly when the task is unfinished. For example,
              // a successful task that is active or matches its digest reaches this point but is
              // dropped.
              if (!digestMatches && !fragment.items.contains(task) && !taskActive || !task.isSuccess() && !task.isMissing())
              {
                downloadItems.add(AppManageItem.fromTask(task));
                fragment.items.add(task);
              }
              continue;
            }
            // Finished tasks that are neither active nor matched go into the completed group.
            completedItems.add(AppManageItem.fromTask(task));
          }
          continue;
        }
        // This is reached for undated tasks and for tasks older than 1296000000 ms, which is 15 ×
        // 86 400 000 ms.
        fragment.downloadManager.removeTask(task.getAsset(), true);
      }

      ArrayList listRows = new ArrayList<>();
      // position counts download items without their title bar. For example, 3 downloads give a
      // position of 3 even though they fill 4 rows.
      fragment.position = downloadItems.size();
      if (!downloadItems.isEmpty())
      {
        listRows.add(fragment.buildTitleBar(R.string.download_list, true));
        listRows.addAll(downloadItems);
      }
      if (!completedItems.isEmpty())
      {
        // Only the first title bar shown gets true. The completed header takes it only when no
        // download header comes before it.
        listRows.add(fragment.buildTitleBar(R.string.download_complete, downloadItems.isEmpty()));
        listRows.addAll(completedItems);
      }
      if (!historyItems.isEmpty())
      {
        listRows.add(fragment.buildTitleBar(R.string.download_history, false));
        listRows.addAll(historyItems);
      }

      paramObservableEmitterHolder.onNext(listRows);
      paramObservableEmitterHolder.onComplete();
    }
    catch (Exception localException)
    {
      // When the fragment is no longer added, nothing is emitted, so the stream neither errors nor
      // completes. The emitted error keeps only the exception message.
      if (fragment.isAdded())
      {
        paramObservableEmitterHolder.onError(new Throwable(localException.getMessage()));
      }
    }
  }
}
