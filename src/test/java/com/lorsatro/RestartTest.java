/*
 * Checks that companies, roles, invites and invoice stats survive a stop and start of the server.
 */
package com.lorsatro;

import static com.lorsatro.Host.has;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RestartTest {

    @TempDir
    Path folder;

    @Test
    void aRestartKeepsCompaniesInvitesAndStats() {
        Host host = new Host(folder).acme().hire("Bob");
        host.type("Alice /company deposit 500", "Alice /company role create Worker 100",
                "Alice /company setrole Bob Worker", "join Carol", "Alice /company invite Carol",
                "Bob /company invoice 30 tea", "hand Bob Alice", "Alice /ipay", "Bob /company invoice 5 milk");
        host.restart();
        host.type("join Alice", "join Bob");
        // 500 deposited plus the 30 paid for the tea invoice.
        has(host.type("Alice /company info"), "Name: Acme", "Owner: Alice", "Balance: 530.00", "Employees: 1",
                "Roles: 1");
        has(host.type("Alice /company employees"), "Bob - Worker (salary: 100.00)");
        // The newline pins the counts to exactly 2; both invoices count, though only the tea one
        // was paid, so 30 is earned.
        has(host.type("Alice /company stats"), "Total Invoices: 2\n", "Total Earned: 30.00", "1. Alice - 30.00",
                "Recent Invoices: 2\n");
        // Carol's invite survives because she did not quit before the restart.
        has(host.type("join Carol"), "You have a pending invite from Acme");
    }
}
