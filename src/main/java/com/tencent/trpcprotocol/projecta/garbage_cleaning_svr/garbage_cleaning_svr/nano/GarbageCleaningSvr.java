/*
 * Declares three groups of int constants, told apart by prefix: EASKTYPE, EKT and EMESSAGETYPE. As
 * interface fields they are implicitly public, static and final, and can be used without an
 * instance.
 */
package com.tencent.trpcprotocol.projecta.garbage_cleaning_svr.garbage_cleaning_svr.nano;

public interface GarbageCleaningSvr {
    /**
     * Values 0 to 3, one each; the END name holds the largest value in the group.
     */
    public static final int EASKTYPEEATEND = 3;
    public static final int EASKTYPEEATNONE = 0;
    public static final int EASKTYPEEATOKCANCEL = 2;
    public static final int EASKTYPEEATONLYOK = 1;
    /**
     * Twenty-five names covering every value from 0 to 24 exactly once, declared in name order
     * rather than value order.
     */
    public static final int EKTACCESS = 15;
    public static final int EKTAPPNAME = 7;
    public static final int EKTCLEANPERCENT = 22;
    public static final int EKTCLEANTIPS = 20;
    public static final int EKTCREATE = 13;
    public static final int EKTDATATYPE = 19;
    public static final int EKTDELALL = 16;
    public static final int EKTDESC = 8;
    public static final int EKTDESCENG = 18;
    public static final int EKTDETAIL = 3;
    public static final int EKTEXTDETAIL = 4;
    public static final int EKTGROUP = 23;
    public static final int EKTMODIFY = 14;
    public static final int EKTNAME = 11;
    public static final int EKTNONE = 0;
    public static final int EKTPACKAGE = 5;
    public static final int EKTROOTDIR = 2;
    public static final int EKTRULEID = 24;
    public static final int EKTSELECTCOND = 21;
    public static final int EKTSIZE = 12;
    public static final int EKTSOFT = 6;
    public static final int EKTSOFTENG = 17;
    public static final int EKTSUGGEST = 9;
    public static final int EKTTIME = 10;
    public static final int EKTWHITEPATH = 1;
    /**
     * Values run 0 to 3 and 6 to 14, then jump to 1301 and 1302; 4 and 5 are unused, and the END
     * name again holds the largest value.
     */
    public static final int EMESSAGETYPEEMTANDROIDNOTICEBAR = 8;
    public static final int EMESSAGETYPEEMTANDROIDPOPUP = 6;
    public static final int EMESSAGETYPEEMTANDROIDTOP = 7;
    public static final int EMESSAGETYPEEMTEND = 1302;
    public static final int EMESSAGETYPEEMTEXTERNALPOPUP = 9;
    public static final int EMESSAGETYPEEMTFLOATDIVSMALL = 13;
    public static final int EMESSAGETYPEEMTFLOATDIVSMALLANDBIG = 14;
    public static final int EMESSAGETYPEEMTIPHONEPOPUP = 10;
    public static final int EMESSAGETYPEEMTIPHONESECUREADSLIST = 1301;
    public static final int EMESSAGETYPEEMTNONE = 0;
    public static final int EMESSAGETYPEEMTNOTICEBAR = 3;
    public static final int EMESSAGETYPEEMTPCPOPUP = 12;
    public static final int EMESSAGETYPEEMTPOPUP = 1;
    public static final int EMESSAGETYPEEMTTOP = 2;
    public static final int EMESSAGETYPEEMTWINPHONEPOPUP = 11;
}
