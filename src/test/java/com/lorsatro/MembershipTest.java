/*
 * Tests joining and leaving Acme: invites, accept and decline, leave, fire, roles and setrole. It
 * also checks the rule that a player is in one company and holds one pending invite at most. Bob
 * has joined the server but is not hired in the setup, so each test decides whether to hire him.
 */
package com.lorsatro;

import static com.lorsatro.Host.has;
import static com.lorsatro.Host.hasNot;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MembershipTest {

    @TempDir
    Path folder;
    Host host;

    @BeforeEach
    void start() {
        host = new Host(folder).acme();
        host.type("join Bob");
    }

    @Test
    void inviteAndAcceptHireAsEmployee() {
        // The invited name matches regardless of case, and both the invited player and the owner
        // get a message.
        has(host.type("Alice /company invite bob"), "[Bob] [Company] You received an invite from Acme",
                "[Alice] [Company] Invite sent to Bob");
        has(host.type("Bob /company accept"), "[Bob] [Company] You accepted the invite!",
                "[Alice] [Company] Bob joined your company!");
        has(host.type("Alice /company employees"), "Bob - Employee");
        // Accepting again after joining is refused.
        has(host.type("Bob /company accept"), "You are already in a company!");
    }

    @Test
    void declineDropsTheInvite() {
        host.type("Alice /company invite Bob");
        has(host.type("Bob /company decline"), "[Bob] [Company] You declined the invite!");
        // Declining removes the invite, so both accept and a second decline find nothing.
        has(host.type("Bob /company accept"), "You have no pending invites!");
        has(host.type("Bob /company decline"), "You have no pending invites!");
    }

    @Test
    void anEmployeeMayLeaveButNotTheOwner() {
        host.hire("Bob");
        has(host.type("Bob /company leave"), "[Bob] [Company] You left the company!",
                "[Alice] [Company] Bob left your company!");
        has(host.type("Bob /company info"), "You are not in a company!");
        // The owner's refusal leaves Acme in place.
        has(host.type("Alice /company leave"), "Owner cannot leave!");
        has(host.type("Alice /company info"), "Name: Acme");
    }

    @Test
    void fireRemovesAnOnlineEmployee() {
        host.hire("Bob").type("join Carol");
        // Carol is online but not an employee, while Dave has never joined.
        has(host.type("Alice /company fire Carol"), "[Alice] [Company] Employee not found!");
        has(host.type("Alice /company fire Dave"), "Player not found!");
        has(host.type("Alice /company fire Bob"), "[Bob] [Company] Bob was fired from your company!",
                "[Alice] [Company] Bob was fired from your company!");
        has(host.type("Bob /company info"), "You are not in a company!");
        has(host.type("Alice /company info"), "Employees: 0");
    }

    @Test
    void rolesAreCreatedPricedRenamedListedAndDeleted() {
        host.hire("Bob");
        has(host.type("Alice /company role create Worker 100"), "Role created successfully!");
        has(host.type("Alice /company role create Worker 5"), "Role already exists!");
        has(host.type("Alice /company role setsalary Worker 150"), "Role salary updated!");
        has(host.type("Alice /company role setsalary Worker -1"), "Salary cannot be negative!");
        // Temp is created with no salary given, which is accepted.
        host.type("Alice /company setrole Bob Worker", "Alice /company role create Temp");
        has(host.type("Alice /company role rename Worker Temp"), "Role already exists!");
        // Renaming keeps Bob's assignment and the 150 salary under the new name.
        has(host.type("Alice /company role rename Worker Builder"), "Role renamed successfully!");
        has(host.type("Alice /company employees"), "Bob - Builder (salary: 150.00)");
        // A role still held by an employee cannot be deleted; an unused one can, once.
        has(host.type("Alice /company role delete Builder"), "Cannot delete role that is assigned to employees!");
        has(host.type("Alice /company role delete Temp"), "Role deleted successfully!");
        has(host.type("Alice /company role delete Temp"), "Role not found!");
        String list = host.type("Alice /company role list");
        has(list, "=== Roles ===", "Builder - salary: 150.00");
        // The old name Worker and the deleted Temp are both gone from the list.
        hasNot(list, "Temp", "Worker");
    }

    @Test
    void setroleNeedsAnEmployeeAndAnExistingRole() {
        host.hire("Bob").type("join Carol", "Alice /company role create Worker 10");
        has(host.type("Alice /company setrole Bob Boss"), "Role not found!");
        // Carol is online but not hired, so the role is refused.
        has(host.type("Alice /company setrole Carol Worker"), "Employee not found!");
        has(host.type("Alice /company setrole Bob Worker"), "[Alice] [Company] Role assigned to Bob");
        has(host.type("Alice /company employees"), "Bob - Worker (salary: 10.00)");
    }

    @Test
    void aPlayerBelongsToOneCompanyOnly() {
        host.type("join Carol", "money Carol 1000", "Carol /company create Carolco");
        // Carol owns Carolco, so she cannot be invited.
        has(host.type("Alice /company invite Carol"), "This player is already in a company!");
        host.type("Alice /company invite Bob");
        // Bob already holds Acme's invite, so a second one from Carolco is refused.
        has(host.type("Carol /company invite Bob"), "This player already has a pending invite!");
        host.type("money Bob 1000", "Bob /company create Bobco");
        // Making his own company leaves the invite unusable, and Acme never gains him.
        has(host.type("Bob /company accept"), "You are already in a company!");
        has(host.type("Alice /company info"), "Employees: 0");
    }
}
