/*
 * Chunk display and payment statuses, each carrying a numeric id, with a reverse lookup by id and
 * a paying-status test.
 */
package com.belverex.data;

import java.util.Arrays;

public enum ChunkStatusEnum {
    COVERED(5607),
    PREPAYMENT(5605),
    CC_BACKUP(5606),
    PAY_UNDER_INSURER(5608),
    PAY(5604),
    SHOW_BLOCK(5602),
    ASSISTANCE(5603),
    HIDE(5601),;

    private final int id;

    ChunkStatusEnum(int id) {
        this.id = id;

    }

    public int getId() {
        return id;
    }

    /**
     * A null argument gives false, as do the other five statuses.
     */
    public static boolean isPayingStatus(ChunkStatusEnum cse) {
        return cse == PAY
                || cse == PREPAYMENT
                || cse == PAY_UNDER_INSURER;
    }

    /**
     * Scans all constants in order; an id with no match returns null.
     */
    public static ChunkStatusEnum getStatusEnumById(int id) {
        return Arrays.stream(ChunkStatusEnum.values())
                .filter(cse -> cse.getId() == id).findFirst().orElse(null);
    }
}
