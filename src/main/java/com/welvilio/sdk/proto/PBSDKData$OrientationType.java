/*
 * Two-valued enum tied to the enum descriptor at position 1 of PBSDKData. Its wire numbers start
 * at 1 (Portrait 1, Landscape 2), while the indexes start at 0. valueOf(int) maps numbers to
 * constants, valueOf(ao) maps descriptors to constants, and getValueDescriptor maps back by index.
 */
package com.welvilio.sdk.proto;

import welvilio.l.aW;
import welvilio.l.an;
import welvilio.l.ao;
import welvilio.l.bg;

public enum PBSDKData$OrientationType implements bg {
    Portrait(0, 1),
    Landscape(1, 2),
    ;

    private static aW valueMap = new PBSDKData$OrientationType$1();
    /**
     * Ordered by index so desc.d() selects the matching constant.
     */
    private static final PBSDKData$OrientationType[] values = {Portrait, Landscape};
    private final int index;
    private final int number;

    public static final an getDescriptor() {
        return (an) PBSDKData.getDescriptor$319dfb37().e().get(1);
    }

    public static aW internalGetValueMap() {
        return valueMap;
    }

    /**
     * Number 2 gives Landscape, while 0 or any other unlisted number returns null.
     */
    public static PBSDKData$OrientationType valueOf(int value) {
        switch (value) {
            case 1:
                return Portrait;
            case 2:
                return Landscape;
            default:
                return null;
        }
    }

    /**
     * A descriptor from another enum type throws IllegalArgumentException.
     */
    public static PBSDKData$OrientationType valueOf(ao desc) {
        if (desc.e() == getDescriptor()) {
            return values[desc.d()];
        }
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
    }

    private PBSDKData$OrientationType(int index, int value) {
        this.index = index;
        this.number = value;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

    public final ao getValueDescriptor() {
        // Looks up by index, so Landscape (number 2) reads element 1.
        return (ao) getDescriptor().d().get(this.index);
    }

    public final an getDescriptorForType() {
        return getDescriptor();
    }
}
