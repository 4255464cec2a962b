package com.dallevex.udb.loginsdk;

import java.util.ArrayList;
import java.util.Map;

/**
 * The results that the login SDK hands to its callers, one event class per request kind.
 * Every event carries the server's return code, the UI action it calls for (0 = success, 1 = show
 * the error, 2 = a further verification step is needed) and, on failure, the server's description,
 * the request context and the kind of exception. opCmd() tells the request kinds apart: 1 login,
 * 12 check-register, 20 send-email, 21 verify-SMS-code.
 */
public class AuthEvent {

    public static class AuthBaseEvent {
        public int errCode;
        public int uiAction;
        public String description = "";
        public String context = "";
        public String exceptionType = "";

        /** The request kind that the event answers (0 when it names none). */
        public int opCmd() {
            return 0;
        }
    }

    /** One verification step that the server asks for after a login attempt. */
    public static class NextVerify {
        public int strategy;
        public String promptTitle = "";
        public String promptContent = "";
        public int dataType;
        public String data = "";
    }

    /** The third-party account's details, taken from the login data's third-party parameters. */
    public static class ThirdPartyInfo {
        public String uid = "";
        public String nickname = "";
        public String imageUrl = "";
        public String gender = "";
    }

    public static class LoginEvent extends AuthBaseEvent {
        public String uid = "";
        public String passport = "";
        public String emailMask = "";
        public String mobileMask = "";
        public String userId = "";
        public long hyId;
        public String hyOpenId = "";
        public int regOrigin;
        public int userIdState;
        public Map<String, String> thirdParams;
        public ThirdPartyInfo thirdPartyInfo;
        public ArrayList<NextVerify> nextVerifies;

        @Override
        public int opCmd() {
            return 1;
        }
    }

    public static class AnonymousEvent extends AuthBaseEvent {
        public String uid = "";
    }

    /** A timed-out request: the login callbacks read it as a failed login (uiAction 1). */
    public static class TimeoutEvent extends LoginEvent {
        @Override
        public int opCmd() {
            return 0;
        }
    }

    public static class CheckRegisterEvent extends AuthBaseEvent {
        @Override
        public int opCmd() {
            return 12;
        }
    }

    public static class SendEmailEvent extends AuthBaseEvent {
        @Override
        public int opCmd() {
            return 20;
        }
    }

    public static class VerifySmsCodeEvent extends AuthBaseEvent {
        @Override
        public int opCmd() {
            return 21;
        }
    }

    public static class FindPwdByEmailEvent extends AuthBaseEvent {
    }
}
