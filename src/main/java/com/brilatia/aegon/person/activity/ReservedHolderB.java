package com.brilatia.aegon.person.activity;

/**
 * Empty final class that declares no members of its own.
 */
public final class ReservedHolderB {
}
