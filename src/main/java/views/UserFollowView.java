package views;

import com.brilatia.aegon.main.base.EmptyMarker;
import com.brilatia.aegon.person.model.UserInfoBean;
import com.brilatia.proto.nano.UserInfoProtos;

/**
 * Receives a person page's user info and the answer to a follow request.
 */
public interface UserFollowView extends EmptyMarker {
    void onUserInfoLoaded(UserInfoBean bean, UserInfoProtos.UserInfo userInfo);

    void onFollowSuccess(UserInfoBean bean);

    void onFollowFailed();
}
