package com.lorsatro.model;

import java.util.UUID;

/**
 * A pending invite of one player to one company, stored in invites.json.
 */
public class CompanyInvite {

    private final UUID companyId;
    private final UUID playerId;

    public CompanyInvite(UUID companyId, UUID playerId) {
        this.companyId = companyId;
        this.playerId = playerId;
    }

    public UUID getCompanyId() {
        return companyId;
    }

    public UUID getPlayerId() {
        return playerId;
    }
}
