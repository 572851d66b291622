/*
 * Adds nothing to BatteryInfoClickListener; it only passes the MiddlePage on to its constructor.
 */
package net.valriza.open.ui;

/**
 * Opens the battery info page from the battery level animation, as the battery row does.
 */
class FireFlyClickListener extends BatteryInfoClickListener {

    FireFlyClickListener(MiddlePage middlePage) {
        super(middlePage);
    }
}
