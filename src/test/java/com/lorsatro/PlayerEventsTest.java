/*
 * Tests what happens on joining and quitting: a stored invite announced after a restart, the
 * owner's payroll-funds warning, and an invite dropped on quit.
 */
package com.lorsatro;

import static com.lorsatro.Host.has;
import static com.lorsatro.Host.hasNot;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerEventsTest {

    @TempDir
    Path folder;
    Host host;

    @BeforeEach
    void start() {
        host = new Host(folder).acme();
        host.type("join Bob", "Alice /company invite Bob");
    }

    @Test
    void aPendingInviteIsAnnouncedOnJoiningAfterARestart() {
        host.restart();
        has(host.type("join Bob"), "[Bob] [Company] You have a pending invite from Acme",
                "Use /company accept or /company decline");
        has(host.type("Bob /company accept"), "You accepted the invite!");
    }

    @Test
    void anOwnerWithEmployeesAndNoFundsIsWarnedOnJoining() {
        host.type("quit Alice");
        // With no employees there is no warning, even at a zero balance.
        hasNot(host.type("join Alice"), "no funds");
        host.type("Bob /company accept", "quit Alice");
        // Once Bob is employed, a balance of 0 triggers the warning; after depositing 1 it stops.
        has(host.type("join Alice"), "[Alice] [Company] Your company has no funds for payroll!");
        host.type("Alice /company deposit 1", "quit Alice");
        hasNot(host.type("join Alice"), "no funds");
    }

    @Test
    void quittingDropsAPendingInvite() {
        // Quitting, unlike a restart, removes the invite.
        host.type("quit Bob");
        hasNot(host.type("join Bob"), "pending invite");
        has(host.type("Bob /company accept"), "You have no pending invites!");
    }
}
