/*
 * Builds, labels and carries log entries for the lock service's activity. Static factories pick an
 * action code from their flags, stamp the current time through createEvent and attach a detail
 * object whose toString supplies the indented second line; an unsupported code becomes an event
 * with action -1. Action codes are a category base plus an offset, and the text tables are indexed
 * by that offset, so getActString, getCategory and the factories all depend on the same numbering.
 * Rendered strings are cached on first use, and only the time, the action and the detail object
 * travel through a Parcel.
 */
package com.fenlera.yulin.senslock;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

//事件定义
public class SensEvent implements Parcelable, Serializable
{
    /**
     * Android's Parcelable contract requires this public static field; readFromParcel below reads
     * back exactly the layout that writeToParcel writes.
     */
    public static final Creator CREATOR = new SensEventCreator();
    private static final long serialVersionUID = 3383173407100623166L;
    
    /** 事件类型：服务(管理为主。服务类) */
    public static final int TYPE_SERV = 0;
    /** 事件类型：传感器(传感器事件&管理类) */
    public static final int TYPE_SENS = 1;
    /** 事件类型：传感器值拒绝 */
    public static final int TYPE_SENS_REJ = 2;
    /** 事件类型：屏幕/手机设置页面 */
    public static final int TYPE_SET = 3;
    /** 事件类型：设备状态 */
    public static final int TYPE_DEV = 4;
    /** 事件类型：延时发送 */
    public static final int TYPE_DELAY = 5;
    
    /**
     * Each text table is indexed by action code minus its category base, so its entries must stay
     * in the order of the ACT_ constants. For example, ACT_SERV_ACTIVATE 0x107 minus 0x100 selects
     * index 7, "Serv activated".
     */
    private static final String[] servActTexts = {
            "Serv created", "Serv destroyed", "Serv binded", "Serv unbinded",
            "Lock device", "Unlock device", "Save parameters", "Serv activated",
            "Serv inactivated"
    };
    
    /**
     * Eighteen entries cover 0x200 through 0x211. For example, ACT_SENS_VAL_UNAVA 0x20A selects
     * index 10, "Unavailable event".
     */
    private static final String[] sensActTexts = {
            "Register sens",
            "Unregister sens",
            "Sens covered",
            "Sens released",
            "Sens release ignored on dark",
            "Sens release ignored by AP",
            "Working light detected",
            "Useless light changed",
            "Enter pocket mode",
            "Event under tel",
            "Unavailable event",
            "Serv not activated",
            "Lock function not activated",
            "Lock function not activated by AP",
            "Unlock function not activated",
            "Unlock function reject on pocket mode",
            "Invalid release event",
            "Unhandled event"
    };
    
    /**
     * The settings, device and timing tables follow the same offset rule against ACT_BASE_SET,
     * ACT_BASE_DEV and ACT_BASE_TIME.
     */
    private static final String[] setActTexts = {
            "Setting launched", "Setting finished", "Setting canceled"
    };
    
    private static final String[] devActTexts = {
            "Screen on", "Screen off", "Tel start", "Tel stop"
    };
    
    private static final String[] timeActTexts = {
            "Long-pressed time arrived"
    };
    /**
     * 服务创建
     */
    protected static final int ACT_SERV_CREATED = 0x100;
    /**
     * 服务销毁
     */
    protected static final int ACT_SERV_DESTROY = 0x101;
    /**
     * 服务绑定
     */
    protected static final int ACT_SERV_BIND = 0x102;
    /**
     * 服务解绑
     */
    protected static final int ACT_SERV_UNBIND = 0x103;
    /**
     * 锁屏
     */
    protected static final int ACT_SERV_LOCK = 0x104;
    /**
     * 解锁
     */
    protected static final int ACT_SERV_UNLOCK = 0x105;
    /**
     * 保存参数
     */
    protected static final int ACT_SERV_PARAM_SAVE = 0x106;
    /**
     * 服务激活
     */
    protected static final int ACT_SERV_ACTIVATE = 0x107;
    /**
     * 服务未激活
     */
    protected static final int ACT_SERV_INACTIVATE = 0x108;
    /**
     * 注册传感器(成功与否，含原因)
     */
    protected static final int ACT_SENS_REG = 0x200;
    /**
     * 注销传感器(成功与否，含原因)
     */
    protected static final int ACT_SENS_UNREG = 0x201;
    /**
     * 传感器接触
     */
    protected static final int ACT_SENS_VAL_COVER = 0x202;
    /**
     * 传感器不接触
     */
    protected static final int ACT_SENS_VAL_RELEASE = 0x203;
    /**
     * 传感器不接触，暗处，忽略
     */
    protected static final int ACT_SENS_VAL_RELEASE_DRK = 0x204;
    /**
     * 传感器不接触，因应用忽略
     */
    protected static final int ACT_SENS_VAL_RELEASE_4AP = 0x205;
    /**
     * 检测到工作光线
     */
    protected static final int ACT_SENS_VAL_WORKLIGHT = 0x206;
    /**
     * 无用光线变化
     */
    protected static final int ACT_SENS_VAL_USELESS_LIGHT = 0x207;
    /**
     * 放入兜中
     */
    protected static final int ACT_SENS_VAL_POCKET = 0x208;
    /**
     * 通话中传感器事件
     */
    protected static final int ACT_SENS_VAL_ONTEL = 0x209;
    /**
     * 无可用数据事件
     */
    protected static final int ACT_SENS_VAL_UNAVA = 0x20A;
    /**
     * 未激活事件
     */
    protected static final int ACT_SENS_VAL_UNACT = 0x20B;
    /**
     * 应用锁屏功能未打开事件
     */
    protected static final int ACT_SENS_VAL_UNACT_LOCK = 0x20C;
    /**
     * 因应用未激活锁屏功能事件
     */
    protected static final int ACT_SENS_VAL_UNACT_LOCK_4AP = 0x20D;
    /**
     * 应用解锁功能未打开事件
     */
    protected static final int ACT_SENS_VAL_UNACT_UNLOCK = 0x20E;
    /**
     * 应用解锁功能在衣兜中关闭事件
     */
    protected static final int ACT_SENS_VAL_UNACT_POCKET = 0x20F;
    /**
     * 干扰性事件
     */
    protected static final int ACT_SENS_VAL_RELEASE_INV = 0x210;
    /**
     * 未处理事件
     */
    protected static final int ACT_SENS_VAL_INV = 0x211;
    /**
     * 开启设置
     */
    protected static final int ACT_SET_START = 0x400;
    /**
     * 结束设置
     */
    protected static final int ACT_SET_DONE = 0x401;
    /**
     * 关闭设置
     */
    protected static final int ACT_SET_CANCEL = 0x402;
    /**
     * 屏幕亮屏
     */
    protected static final int ACT_DEV_SCREEN_ON = 0x800;
    /**
     * 屏幕灭屏
     */
    protected static final int ACT_DEV_SCREEN_OFF = 0x801;
    /**
     * 通话开始
     */
    protected static final int ACT_DEV_TEL_WORK = 0x802;
    /**
     * 通话结束
     */
    protected static final int ACT_DEV_TEL_REST = 0x803;
    /**
     * 服务事件的基数
     */
    public static final int ACT_BASE_SERV = 0x100;
    /**
     * 传感器事件基数
     */
    public static final int ACT_BASE_SENS = 0x200;
    /**
     * 设置页面动作基数
     */
    public static final int ACT_BASE_SET = 0x400;
    /**
     * 设备事件基数
     */
    public static final int ACT_BASE_DEV = 0x800;
    /**
     * 时间事件基数
     */
    public static final int ACT_BASE_TIME = 0x1000;
    /**
     * 长按时间到达
     */
    protected static final int ACT_TIME_LONG_PRESS = 0x1000;
    
    /**
     * Shown for action -1 and for any code outside the text tables.
     */
    private static final String TXT_INVALID = "Unknown event";
    /**
     * Shared with LockExtInfo and SensRegExtInfo, whose state tables use these texts.
     */
    protected static final String TXT_COMP_NOT_READY = "Component not ready";
    protected static final String TXT_SERV_INACT = "Service inactived";
    
    // SimpleDateFormat 非线程安全
    private static DateFormat multilineTimeFormat = new SimpleDateFormat(
            "MM/dd\nHH:mm:ss.SSS");
    /**
     * The single-line form is used by toString, while the two-line format above is used by
     * getTimeString() for display. Both formats are static and shared by every event.
     */
    private static DateFormat timeFormat = new SimpleDateFormat("MM/dd HH:mm:ss.SSS");
    
    /**
     * Returns null for anything but a timing action. The bound ACT_BASE_TIME + 1 admits exactly
     * 0x1000, which is ACT_TIME_LONG_PRESS.
     */
    protected static SensEvent createEventForDelayedMsg( int iToAct )
    {
        SensEvent eEv = null;
        
        if ( iToAct >= ACT_BASE_TIME && iToAct < ( ACT_BASE_TIME + 1 ) ) // only
                                                                        // timing
                                                                        // events
        {
            eEv = createEvent( iToAct );
        }

        return eEv;
    }

    /** 无效的事件类型会生成动作为 -1 的事件 */
    protected static SensEvent createEventForSens( int iAct, int iSens, float fVal,
            String szPkg, boolean bPanOnt, boolean bOn, boolean bNear, 
            boolean bCove, boolean bPocket, long lTime, long lPeriod ) {
        // The event is created and timestamped before the switch, so the ACT_SENS_VAL_UNAVA branch
        // can measure from that timestamp.
        SensEvent eRet = createEvent( iAct );
        // Each case picks the detail class holding the fields that action needs. Codes not listed,
        // including ACT_SENS_REG and ACT_SENS_UNREG, fall to default.
        switch ( iAct ) {
        case ACT_SENS_VAL_COVER:
            // pass through
        case ACT_SENS_VAL_RELEASE:
            // pass through
        case ACT_SENS_VAL_WORKLIGHT:
            // pass through
        case ACT_SENS_VAL_USELESS_LIGHT:
            // pass through
        case ACT_SENS_VAL_POCKET:
            // pass through
        case ACT_SENS_VAL_UNACT_POCKET:
            // pass through
        case ACT_SENS_VAL_RELEASE_INV:
            // pass through
        case ACT_SENS_VAL_INV:
            // slSens, slVal, bOn, bNear, bCove,  bPocket
            eRet.m_oExt = new SensExtInfo( iSens, fVal, bOn, bNear, bCove, bPocket );
            break;
        // The period is derived as the event's time minus lTime. For example, an event created at
        // 10,000 ms with lTime 7,500 records 2,500.
        case ACT_SENS_VAL_UNAVA:
            //slSens, slVal, lPeriod
            eRet.m_oExt = new InvTimeSensExtInfo( iSens, fVal, eRet.m_lTime - lTime );
            break;
        case ACT_SENS_VAL_ONTEL:
            // pass through
        case ACT_SENS_VAL_UNACT:
            // pass through
        case ACT_SENS_VAL_UNACT_LOCK:
            // pass through
        case ACT_SENS_VAL_UNACT_UNLOCK:
            eRet.m_oExt = new BaseSensExtInfo( iSens, fVal );
            break;
        case ACT_SENS_VAL_RELEASE_4AP:
            // pass through
        case ACT_SENS_VAL_UNACT_LOCK_4AP:
            // slSens, slVal, szPkg
            eRet.m_oExt = new SensExtInfo4Ap( iSens, fVal, szPkg );
            break;
        // Unlike the unavailable-data case, this passes the caller's lPeriod on as given.
        case ACT_SENS_VAL_RELEASE_DRK:
            // slSens, slVal, lPeriod
            eRet.m_oExt = new InvTimeSensExtInfo( iSens, fVal, lPeriod );
            break;
        default:
            // The event built above is discarded, and a fresh one with action -1 and no detail
            // object is returned.
            eRet = createEvent( -1 );
            break;
        }
        
        return eRet;
    }

    /**
     * Accepts only the service lifecycle and parameter-save actions; anything else becomes action
     * -1. Lock, unlock and activation events come from their own factories, which attach details.
     */
    protected static SensEvent createEventForServProc(int iAct)
    {
        SensEvent eRet;
        
        switch ( iAct )
        {
        case ACT_SERV_CREATED:
            // pass through
        case ACT_SERV_DESTROY:
            // pass through
        case ACT_SERV_BIND:
            // pass through
        case ACT_SERV_UNBIND:
            // pass through
        case ACT_SERV_PARAM_SAVE:
            eRet = createEvent( iAct );
            break;
        default:
            eRet = createEvent( -1 );
        }
        
        return eRet;
    }

    /**
     * bNeedAct chooses between activate and inactivate. The other two flags only shape the state
     * of the attached ServActExtInfo.
     */
    protected static SensEvent createEventForServAct( boolean bNeedAct, boolean bSettingLaunched, boolean bValidParam )
    {
        SensEvent eRet = createEvent( bNeedAct ? ACT_SERV_ACTIVATE
                    : ACT_SERV_INACTIVATE );
        eRet.m_oExt = new ServActExtInfo( bSettingLaunched, bValidParam );
        
        return eRet;
    }
    
    protected static SensEvent createEventForDevStatus( int iAct )
    {
        SensEvent eRet;
        
        // Accepts 0x800 through 0x803, and the bit test rejects lower codes. For example, 0x802
        // (call started) passes, while 0x100 and 0x804 both become action -1.
        if ( iAct >= 0 && ( iAct & ACT_BASE_DEV ) > 0 && iAct < ( ACT_BASE_DEV + 4 ) )
        {
            eRet = createEvent( iAct );
        }
        else
        {
            eRet = createEvent( -1 );
        }
        
        return eRet;
    }

    /**
     * Unlike the other factories, this one never yields action -1. The sensor type and result go
     * into SensRegExtInfo, which reads the result's ordinal, so a null oReg throws there.
     */
    protected static SensEvent createEventForSensReg( boolean bReged,
            int iMonitorSensType, TSensRegRes oReg ) {
        SensEvent eRet = null;
        
        eRet = createEvent( bReged ? ACT_SENS_REG : ACT_SENS_UNREG );
        eRet.m_oExt = new SensRegExtInfo( iMonitorSensType, oReg );
        
        return eRet;
    }
    
    protected static SensEvent createEventForSet( boolean bStart, boolean bProceed, boolean bDone )
    {
        // bStart takes precedence: with bStart set, the action is always ACT_SET_START. Otherwise
        // bDone picks done over cancel.
        SensEvent eRet = createEvent( bStart ? ACT_SET_START : ( bDone ? ( ACT_SET_DONE )
            : ( ACT_SET_CANCEL )) );
        // Traced: start with proceed gives 1, start alone gives 0, proceed without start gives 0,
        // and neither gives 2. bDone affects only the action, not this state.
        int iSta = bStart ? ( bProceed ? ( 1 ) : ( 0 ) ) : ( bProceed ? ( 0 ) : ( 2 ) );
        eRet.m_oExt = new SetExtInfo( iSta );
        
        return eRet;
    }
    
    protected static SensEvent createEventForLock( boolean bLock, boolean bCompReady, boolean bServActivated )
    {
        SensEvent eRet = createEvent( bLock ? ACT_SERV_LOCK : ACT_SERV_UNLOCK );
        int iSta = 0;
        // Readiness is checked first. Not ready gives 1 regardless of activation; ready and
        // activated gives 0; ready but inactive gives 2. These values match LockExtInfo's text
        // indices.
        iSta = bCompReady ? ( bServActivated ? ( 0 ) : ( 2 ) ) : ( 1 );
        eRet.m_oExt = new LockExtInfo( iSta );
        
        return eRet;
    }
    
    /**
     * Long.MIN_VALUE marks an event not yet timestamped by createEvent or readFromParcel.
     */
    long m_lTime = Long.MIN_VALUE;
    /**
     * Holds a category base plus an offset, or -1 for an unsupported action. Both getCategory and
     * getActString decode it.
     */
    int m_iAct = 0;
    /**
     * Only these three fields go through writeToParcel; the private string fields below are not
     * written to the Parcel.
     */
    AbstractExtInfo m_oExt = null;
    
    /**
     * These are lazily filled caches for getTimeString(), getExtInfoString() and toString(). Once
     * set, they are never refreshed.
     */
    private String m_szTime = null;
    private String m_szExt = null;
    private String m_szTxt = null;
    /**
     * Accumulates the addFollowUpInfo texts, joined by "; ".
     */
    private StringBuffer m_szFollow = null;
    
    /**
     * Leaves the fields at their defaults; createEvent or readFromParcel fills them in.
     */
    SensEvent() { }

    private static SensEvent createEvent( int iAct )
    {
        SensEvent eEv = new SensEvent();
        
        // Every factory goes through here, so each event's time is its creation time in epoch
        // milliseconds.
        eEv.m_lTime = System.currentTimeMillis();
        eEv.m_iAct = iAct;
        
        return eEv;
    }
    
    /** 该方法用于判断大类别 */
    public int getCategory()
    {
        // The result matches the TYPE_ constants: 0 service, 1 sensor, 2 rejected sensor value, 3
        // settings, 4 device, 5 timing, or -1 when no base matches.
        int iCat = -1;
        // ACT_BASE_SENS appears twice. Index 2 claims only the rejection codes listed below, and
        // any other sensor code falls through to index 1.
        int[] actBases = { ACT_BASE_SERV, ACT_BASE_SENS, ACT_BASE_SENS, ACT_BASE_SET, ACT_BASE_DEV, ACT_BASE_TIME };
        int[] invalTypes = { ACT_SENS_VAL_RELEASE_DRK, ACT_SENS_VAL_RELEASE_4AP, ACT_SENS_VAL_USELESS_LIGHT, ACT_SENS_VAL_ONTEL, ACT_SENS_VAL_UNAVA, ACT_SENS_VAL_UNACT, ACT_SENS_VAL_UNACT_LOCK, ACT_SENS_VAL_UNACT_LOCK_4AP, ACT_SENS_VAL_UNACT_UNLOCK, ACT_SENS_VAL_UNACT_POCKET, ACT_SENS_VAL_RELEASE_INV, ACT_SENS_VAL_INV };

        // Scans from the highest base down, so an action with several base bits set takes the
        // highest one. The factories' unknown action -1 is skipped and stays -1.
        for ( int ind = actBases.length - 1; ind >= 0 && iCat < 0 && m_iAct >= 0; ind-- )
        {
            // Every bit of the base must be set. For example, ACT_SENS_VAL_RELEASE_DRK 0x204 lacks
            // the 0x1000, 0x800 and 0x400 bits but has 0x200; since it is in invalTypes, it gets
            // 2. ACT_SENS_VAL_COVER 0x202 misses at index 2 and gets 1 on the next pass.
            if ( ( m_iAct & actBases[ ind ] ) == actBases[ ind ] )
            {
                if ( ind == 2 )
                {
                    for ( int invalInd = invalTypes.length - 1; invalInd >= 0 && iCat < 0; invalInd-- )
                    {
                        if ( m_iAct == invalTypes[ invalInd ] )
                        {
                            iCat = ind;
                        }
                    }
                }
                else
                {
                    iCat = ind;    
                }
                
            }
        }
        
        return iCat;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * A null argument clears all collected follow-up text; otherwise texts are joined, so "a" then
     * "b" gives "a; b". Text added after the first toString() call does not appear in that cached
     * result.
     */
    protected void addFollowUpInfo( String szInfo )
    {
        if ( null == szInfo )
        {
           m_szFollow = null;
        }
        else if ( null == m_szFollow )
        {
            m_szFollow = new StringBuffer( szInfo );
        }
        else
        {
            m_szFollow.append( "; " );
           m_szFollow.append( szInfo );
       }
   }
    
    protected String getActString()
    {
        String szAct = null;

        // Action -1 and any other negative code skip the table lookups.
        if ( m_iAct >= 0 )
        {
            if ( m_iAct < ( ACT_BASE_SERV + servActTexts.length ) )
            {
                // For example, ACT_SERV_UNLOCK 0x105 gives index 5, "Unlock device".
                szAct = servActTexts[ m_iAct - ACT_BASE_SERV ];
            }
            else if ( ( m_iAct & ACT_BASE_SENS ) > 0 && m_iAct < ( ACT_BASE_SENS + sensActTexts.length ) )
           {
                szAct = sensActTexts[ m_iAct - ACT_BASE_SENS ];
            }
            else if ( ( m_iAct & ACT_BASE_SET ) > 0 && m_iAct < ( ACT_BASE_SET + setActTexts.length ) )
            {
                szAct = setActTexts[ m_iAct - ACT_BASE_SET ];
            }
            else if ( ( m_iAct & ACT_BASE_DEV ) > 0 && m_iAct < ( ACT_BASE_DEV + devActTexts.length ) )
            {
                szAct = devActTexts[ m_iAct - ACT_BASE_DEV ];
            }
            else if ( ( m_iAct & ACT_BASE_TIME ) > 0 && m_iAct < ( ACT_BASE_TIME + timeActTexts.length) )
            {
                szAct = timeActTexts[ m_iAct - ACT_BASE_TIME ];
            }
            else
            {
                // Also reached by codes that have a base bit but lie past the end of their table,
                // such as 0x212.
                szAct = TXT_INVALID;
            }
            
        }
        else
        {
            szAct = TXT_INVALID;
        }
        
        // Follow-up text is appended after the action name, for example "Sens covered: retry".
        if ( m_szFollow != null )
        {
            StringBuffer sbStr = new StringBuffer( szAct );
            sbStr.append( ": " );
            sbStr.append( m_szFollow );
            szAct = sbStr.toString();
        }
        
        return szAct;
    }
    
    protected String getExtInfoString() {
        // The detail string is rendered once from the detail object and cached. It is null when
        // the event has no detail, or when the detail's toString returns null, as for state 0 in
        // LockExtInfo.
        if ( null == m_szExt && null != m_oExt )
        {
            m_szExt = m_oExt.toString();
        }
        return m_szExt;
    }
    
    /** 仅限传感器使用 */
    protected int getSensType() {
        // Stays -1 unless the detail is a BaseSensExtInfo or a subclass of it. Registration events
        // carry SensRegExtInfo, which is not one, so they also give -1.
        int iSens = -1;
        
        if ( null != m_oExt )
        {
            if ( m_oExt instanceof BaseSensExtInfo )
            {
                iSens = BaseSensExtInfo.class.cast( m_oExt ).m_iSens;
            }
        }
        
        return iSens;
    }

    /** 获取用于UI显示的时间字符串 */
    protected String getTimeString( DateFormat oFmt )
    {
        String szTime = null;
        
        // Returns null when no format is given.
        if ( null != oFmt )
        {
            szTime = oFmt.format( new Date( m_lTime ) );
        }
        
        return szTime;
    }
    
    public String getTimeString()
    {
        // Uses the two-line month/day then time-of-day format, and caches the result for later
        // calls.
        if ( null == m_szTime )
        {
            m_szTime = getTimeString( multilineTimeFormat );
        }
        
        return m_szTime;
    }
    
    @Override
    public String toString() {
        // Built once as "time. action", plus a tab-indented detail line when there is one, then
        // cached. For example, a lock event with a component that is not ready renders "time. Lock
        // device", a newline and a tab, then "Component not ready".
        if ( null == m_szTxt )
        {
            StringBuffer sbAll = new StringBuffer( getTimeString( timeFormat ) );
            sbAll.append( ". " );
            sbAll.append( getActString() );
            
            String szExt = getExtInfoString();
            
            // A null detail string leaves the event as a single line.
            if ( null != szExt )
            {
                sbAll.append( "\n\t" );
                sbAll.append( szExt );
            }
            
            m_szTxt = sbAll.toString();
        }
        
        return m_szTxt;
    }
    
    @Override
    public void writeToParcel( Parcel oOut, int iFlags )
    {
        // The layout is a long time, an int action and a one-byte presence flag, followed by the
        // detail object (via Java serialization) only when present. readFromParcel must read in
        // the same order.
        oOut.writeLong( m_lTime );
        oOut.writeInt( m_iAct );
        oOut.writeByte( ( byte ) ( ( null != m_oExt ) ? 1 : 0 ) );
        
        if ( null != m_oExt )
        {
            oOut.writeSerializable( m_oExt );
        }
        
    }
    
    /** 从 Parcel 恢复事件内容，与 writeToParcel 对应 */
    static void readFromParcel( SensEvent eEv, Parcel oIn )
    {
        eEv.m_lTime = oIn.readLong();
        eEv.m_iAct = oIn.readInt();
        
        // Any positive flag byte means a detail object follows. The follow-up text and cached
        // strings are not restored, so they start empty.
        if ( oIn.readByte() > 0 )
        {
            eEv.m_oExt = ( AbstractExtInfo ) oIn.readSerializable();
        }
        
    }
    
}
