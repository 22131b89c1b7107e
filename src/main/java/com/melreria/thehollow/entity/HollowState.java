package com.melreria.thehollow.entity;

/**
 * Represents the state machine for The Hollow entity.
 */
public enum HollowState {
    DORMANT(0, "dormant"),
    WATCHING(1, "watching"),
    STALKING(2, "stalking"),
    MIMICKING(3, "mimicking"),
    HUNTING(4, "hunting"),
    REPLACING(5, "replacing");

    private final int id;
    private final String name;

    HollowState(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * An unknown id, such as a corrupt saved value of 9, falls back to DORMANT.
     */
    public static HollowState fromId(int id) {
        for (HollowState state : values()) {
            if (state.id == id) {
                return state;
            }
        }
        return DORMANT;
    }

    /**
     * Get the next state in the progression.
     */
    public HollowState next() {
        // This assumes ids are contiguous from 0 in declaration order. REPLACING returns itself.
        int nextId = this.id + 1;
        if (nextId >= values().length) {
            return this; // Can't progress further
        }
        return fromId(nextId);
    }

    /**
     * Check if this state is "at least" the given state.
     */
    public boolean isAtLeast(HollowState other) {
        // The ids define the progression order, so renumbering changes every comparison.
        return this.id >= other.id;
    }
}
