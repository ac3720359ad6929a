package com.lorsatro.model;

import java.util.UUID;

/**
 * A company member other than the owner, paid by the salary of the role it holds by name.
 */
public class Employee {

    private final UUID playerId;
    private String role;

    public Employee(UUID playerId, String role) {
        this.playerId = playerId;
        this.role = role;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
