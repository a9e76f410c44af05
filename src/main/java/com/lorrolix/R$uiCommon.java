/*
 * Declares eight empty static nested classes inside one final outer class; none declares a field,
 * method or constructor, so none carries state.
 */
package com.lorrolix;

public final class R$uiCommon
{
    public static final class common_ui {
    }

    public static final class common_shop {
    }

    public static final class common_map {
    }

    public static final class common_leaderboard {
    }

    public static final class common_interface {
    }

    public static final class common_game {
    }

    public static final class common_daily_checkin {
    }

    public static final class common_build {
    }
}
