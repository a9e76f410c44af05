/*
 * Declares nine empty static nested classes inside one final outer class; none declares a field,
 * method or constructor, so no class carries state.
 */
package com.lorrolix;

public final class R$action {

    public static final class action_booster {
    }

    public static final class action_button {
    }

    public static final class action_buttons {
    }

    public static final class action_dialog {
    }

    public static final class action_element {
    }

    public static final class action_help {
    }

    public static final class action_others {
    }

    public static final class action_screen_game {
    }

    public static final class action_screen_menu {
    }
}
