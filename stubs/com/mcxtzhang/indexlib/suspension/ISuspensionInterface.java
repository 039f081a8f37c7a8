// Stand-in for the index library's interface of a row that belongs to a letter group, written for this app's student lists.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    /** Whether the row takes part in the letter headers. */
    boolean isShowSuspension();

    /** The letter (group) of the row. */
    String getSuspensionTag();
}
