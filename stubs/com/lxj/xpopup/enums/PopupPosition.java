// Stand-in for XPopup (not served here): where an attached popup goes beside its anchor.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
