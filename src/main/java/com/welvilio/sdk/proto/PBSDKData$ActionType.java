/*
 * Two-valued enum tied to the enum descriptor at position 2 of PBSDKData. Index and wire number
 * coincide here (Click 0, Touch 1). valueOf(int) maps numbers to constants, valueOf(ao) maps
 * descriptors to constants, and getValueDescriptor maps back by index.
 */
package com.welvilio.sdk.proto;

import welvilio.l.aW;
import welvilio.l.an;
import welvilio.l.ao;
import welvilio.l.bg;

public enum PBSDKData$ActionType implements bg {
    Click(0, 0),
    Touch(1, 1),
    ;

    private static aW valueMap = new PBSDKData$ActionType$1();
    /**
     * Kept in index order for the descriptor lookup in valueOf(ao).
     */
    private static final PBSDKData$ActionType[] values = {Click, Touch};
    private final int index;
    private final int number;

    public static final an getDescriptor() {
        return (an) PBSDKData.getDescriptor$319dfb37().e().get(2);
    }

    public static aW internalGetValueMap() {
        return valueMap;
    }

    /**
     * Accepts wire numbers; any value other than 0 or 1 returns null.
     */
    public static PBSDKData$ActionType valueOf(int value) {
        switch (value) {
            case 0:
                return Click;
            case 1:
                return Touch;
            default:
                return null;
        }
    }

    /**
     * Throws IllegalArgumentException when the descriptor belongs to a different enum type.
     */
    public static PBSDKData$ActionType valueOf(ao desc) {
        if (desc.e() == getDescriptor()) {
            return values[desc.d()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private PBSDKData$ActionType(int index, int value) {
        this.index = index;
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    public final ao getValueDescriptor() {
        // Indexes the descriptor's value list by position, which here equals the number.
        return (ao) getDescriptor().d().get(this.index);
    }

    public final an getDescriptorForType() {
        return getDescriptor();
    }
}
