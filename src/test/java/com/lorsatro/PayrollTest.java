/*
 * Tests the payroll timer driven by the tick command. It covers interval pay to online employees
 * from the company balance, and pay at a fixed clock time set in config.yml.
 */
package com.lorsatro;

import static com.lorsatro.Host.has;
import static com.lorsatro.Host.hasNot;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.time.LocalTime;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PayrollTest {

    @TempDir
    Path folder;
    Host host;

    /** Bob and Carol are Workers at 100 each; Acme holds 150; Carol is offline. */
    @BeforeEach
    void start() {
        host = new Host(folder).acme().hire("Bob").hire("Carol");
        host.type("Alice /company deposit 150", "Alice /company role create Worker 100",
                "Alice /company setrole Bob Worker", "Alice /company setrole Carol Worker", "quit Carol");
    }

    @Test
    void theIntervalPaysOnlineEmployeesFromTheCompanyBalance() {
        host.type("tick 5999");
        assertEquals(0, host.balance("Bob"));
        // The first pay falls between 5999 and 6001 ticks; Bob gets 100 and the company keeps 150
        // less 100.
        has(host.type("tick 2"), "[Bob] [Company] You received your salary: 100.00", "[PAYROLL] Acme paid Bob 100.00");
        assertEquals(100, host.balance("Bob"));
        // Carol is offline, so she is skipped.
        assertEquals(0, host.balance("Carol"));
        has(host.type("Alice /company info"), "Balance: 50.00");

        // At the next payout 50 is short of 100, so nobody is paid and the owner is warned.
        has(host.type("tick 6000"), "[Alice] [Company] Company has insufficient funds for payroll!");
        assertEquals(100, host.balance("Bob"));
        has(host.type("Alice /company info"), "Balance: 50.00");
    }

    @Test
    void fixedTimesPayOnceInTheMinute() throws Exception {
        // Starts early in a minute, so that every check below falls in the same one.
        while (LocalTime.now().getSecond() > 45) {
            Thread.sleep(1000);
        }
        String now = String.format("%02d:%02d", LocalTime.now().getHour(), LocalTime.now().getMinute());
        host.edit("config.yml", "use-fixed-times: false", "use-fixed-times: true");
        // The fixed time becomes the current minute in place of the 12:00 entry, and a restart is
        // needed for the edited config to be read.
        host.edit("config.yml", "\"12:00\"", "\"" + now + "\"");
        host.type("Alice /company deposit 1000");
        host.restart();
        // Bob has to rejoin after the restart to be paid.
        host.type("join Bob");
        has(host.type("tick 22"), "You received your salary: 100.00");
        // Further ticks within the same minute pay nothing more.
        hasNot(host.type("tick 2400"), "salary");
        assertEquals(100, host.balance("Bob"));
    }
}
