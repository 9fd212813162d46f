/*
 * Empty class with no members and no behavior.
 */
package com.brarario.keypadlockscreen.template.service;

class ServiceStub {
}
