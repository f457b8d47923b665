package com.ixtafen.order.poly360.model.enums;

/** Backgrounds of the puzzle screen; the setting keeps the chosen one's name. */
public enum BgEnum {
    /**
     * The setting stores this name, so renaming the constant changes the saved value.
     */
    BG1
}
