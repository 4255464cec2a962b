/*
 * Implementation registered for ISettingService through the RServiceImpl annotation, which binds
 * it to that interface.
 */
package settings;

import com.tencent.assistant.alive.db.ISettingService;
import com.tencent.raft.raftannotation.RServiceImpl;

import java.util.HashMap;

@RServiceImpl(bindInterface = ISettingService.class)
public final class SettingsServiceImpl implements ISettingService {
  public SettingsServiceImpl() {
    new HashMap<>();
  }
}
