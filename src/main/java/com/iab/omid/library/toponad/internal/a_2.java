package com.iab.omid.library.toponad.internal;

import android.content.Context;

import java.util.Date;

/**
 * 广告会话状态监听类
 * (状态由 false 变为 true 时, 更新最后时间并推送给所有广告会话)
 */
public class a_2 implements d_2.a_2 {
    // 单例
    private static a_2 f = new a_2(new d_2());
    // 状态监视器
    private d_2 d;
    // 上一次收到的状态
    private boolean e;
    // 是否已初始化
    private boolean c;
    protected com.iab.omid.library.toponad.utils.f_2 a;
    // 最近一次更新时间
    private Date b;

    /**
     * 构造函数: 创建实例时为时间提供者 a 赋值
     */
    private a_2(d_2 monitor) {
        this.a = new com.iab.omid.library.toponad.utils.f_2();
        this.d = monitor;
    }

    /**
     * 外部获取单例(实例)的方式
     *
     * @return 状态监听类 a_2 的实例
     */
    public static a_2 a() {
        return f;
    }

    /**
     * 已初始化且存在更新时间时，把最后更新时间推送给所有广告会话
     */
    private void c() {
        // Before a(Context) runs, times are recorded but not pushed.
        if (!c || b == null) {
            return;
        }
        // 遍历广告会话列表
        for (final com.iab.omid.library.toponad.adsession.a_2 session : c_2.c().a()) {
            // Each session gets its own copy from b().
            session.getAdSessionStatePublisher().a(b());
        }
    }

    /**
     * 外部获取最后更新时间的方式
     *
     * @return 返回最后更新时间的副本
     */
    public Date b() {
        // A copy, so callers cannot change the stored time.
        return b != null ? (Date) b.clone() : null;
    }

    /**
     * 更新最后更新时间
     */
    public void d() {
        // 获取当前时间
        final Date currentDate = a.a();
        // 如果之前更新时间为空 或 在当前时间之前，刷新最后更新时间
        if (b == null || currentDate.after(b)) {
            // Equal or earlier readings leave b unchanged and send nothing.
            this.b = currentDate;
            // 推送给广告会话
            c();
        }
    }

    /**
     * 初始化监听类 a_2：初始化状态监视器并注册自身为监听器
     *
     * @param context Context
     */
    public void a(Context context) {
        // 只要未初始化才会执行初始化
        if (!c) {
            // 初始化状态监视器
            d.a(context);
            // 添加状态变更监听器
            d.a(this);
            // 监视器开始工作
            d.e();
            // 获取当前状态
            e = d.c();
            // 设置为已初始化
            c = true;
        }
    }

    /**
     * 状态变更回调
     *
     * @param state Boolean
     */
    @Override
    public void a(boolean state) {
        // 状态由 false 变为 true 时更新最后时间
        if (!e && state) {
            // Because e is seeded from d.c() at setup, a state already true then triggers nothing
            // until it drops and rises.
            d();
        }
        // 用 state 更新上一次的状态，方便下次作比较
        e = state;
    }
}
