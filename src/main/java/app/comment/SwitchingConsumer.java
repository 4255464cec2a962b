/*
 * One object serves three roles, and target is cast to the type each role expects. As an Rx
 * Consumer it files a Disposable with an owner chosen by type. As a ValueSetter it stores a spare
 * host setting in ShellSettings, using target as the Context. As a load-more listener it asks a
 * SubjectListFragment for more data. Only accept reads type.
 */
package app.comment;

import android.content.Context;
import android.text.TextUtils;

import app.config3.ValueSetter;
import app.shell.ShellSettings;
import com.brilatia.aegon.app.client.RainbowConfigs;
import com.brilatia.aegon.cms.activity.SpecialCommentActivity;
import com.brilatia.aegon.network.server.HostUtils;
import com.brilatia.aegon.pages.SubjectListFragment;
import com.brilatia.aegon.person.adapter.AppFocusListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class SwitchingConsumer implements Consumer, ValueSetter, BaseQuickAdapter.RequestLoadMoreListener
{
  public final int type;
  public final Object target;

  public SwitchingConsumer(Object target, int type)
  {
    this.type = type;
    this.target = target;
  }

  @Override
  public void accept(Object value)
  {
      // type 0 expects a SearchPresenter, 2 a SpecialCommentActivity, and any other value an
      // AppFocusListAdapter. A mismatched target throws ClassCastException.
      switch (this.type) {
          case 0: {
              Disposable event = (Disposable)value;
              SearchPresenter presenter = (SearchPresenter)this.target;
              presenter.addDisposable(event);
              return;
          }
          case 2:
              ((SpecialCommentActivity)this.target).addSubscription((Disposable)value);
              return;
          default: {
              Disposable event = (Disposable)value;
              AppFocusListAdapter adapter = (AppFocusListAdapter)this.target;
              adapter.adapterCallback.add(event);
              return;
          }
      }
  }

  @Override
  public void setValue(String value)
  {
      RainbowConfigs.logger.info("fetchRuSpareHostConfig:".concat(value));
      boolean empty = TextUtils.isEmpty(value);
      Context context = (Context)target;
      // An empty value is stored as an empty string, overwriting any previously stored host.
      if (!empty) {
          ShellSettings.putData(context, "RuSpareHost", value);
      } else {
          ShellSettings.putData(context, "RuSpareHost", "");
      }
      // The network component is reinitialised only after the setting has been written.
      HostUtils.initNetworkComponent();
  }

  @Override
  public void onLoadMoreRequested()
  {
    SubjectListFragment target = (SubjectListFragment)this.target;
    target.loadData(false);
  }
}
