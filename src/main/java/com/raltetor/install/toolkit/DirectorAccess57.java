package com.raltetor.install.toolkit;

/**
 * This is a "protocol" interface, it means that other part of installer have
 * access only to defined methods. It is the base of the later revisions.
 */
public interface DirectorAccess57 {

}
