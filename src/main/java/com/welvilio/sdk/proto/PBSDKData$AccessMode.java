/*
 * Three-valued enum tied to the first enum descriptor (position 0) of PBSDKData. Each constant
 * keeps two numbers: index, its position in declaration order, and number, its wire value, which
 * here is index plus one. valueOf(int) maps wire values to constants, valueOf(ao) maps value
 * descriptors to constants, and getValueDescriptor goes the other way by index.
 */
package com.welvilio.sdk.proto;

import welvilio.l.aW;
import welvilio.l.an;
import welvilio.l.ao;
import welvilio.l.bg;

public enum PBSDKData$AccessMode implements bg {
    Wap(0, 1),
    Net(1, 2),
    Wifi(2, 3),
    ;

    private static aW valueMap = new PBSDKData$AccessMode$1();
    /**
     * Ordered by index so that values[desc.d()] matches the descriptor's value list.
     */
    private static final PBSDKData$AccessMode[] values = {Wap, Net, Wifi};
    private final int index;
    private final int number;

    public static final an getDescriptor() {
        return (an) PBSDKData.getDescriptor$319dfb37().e().get(0);
    }

    public static aW internalGetValueMap() {
        return valueMap;
    }

    /**
     * Takes the wire number, not the index: 2 gives Net, while 0 or any unknown number gives null.
     */
    public static PBSDKData$AccessMode valueOf(int value) {
        switch (value) {
            case 1:
                return Wap;
            case 2:
                return Net;
            case 3:
                return Wifi;
            default:
                return null;
        }
    }

    /**
     * A descriptor from any other enum type throws IllegalArgumentException instead of indexing
     * the array.
     */
    public static PBSDKData$AccessMode valueOf(ao desc) {
        if (desc.e() == getDescriptor()) {
            return values[desc.d()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private PBSDKData$AccessMode(int index, int value) {
        this.index = index;
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    public final ao getValueDescriptor() {
        // Uses index, so Wap (index 0, number 1) reads element 0.
        return (ao) getDescriptor().d().get(this.index);
    }

    public final an getDescriptorForType() {
        return getDescriptor();
    }
}
