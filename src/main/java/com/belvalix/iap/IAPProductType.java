package com.belvalix.iap;

/**
 * The product kinds an IAP config may name in a product's "type".
 */
public enum IAPProductType {
    Consumable,
    NonConsumable;

    /**
     * Matches the name case-insensitively; an unknown name counts as Consumable.
     */
    public static IAPProductType FromString(String type) {
        for (IAPProductType value : values()) {
            if (value.name().equalsIgnoreCase(type)) {
                return value;
            }
        }
        return Consumable;
    }
}
