/*
 * Checks the BleStateHelper singleton's record of the one order whose lock is open. With nothing
 * recorded, any order may open; once a number is set, only that number is refused; removing it
 * restores the starting state. The record is cleared first because the singleton outlives
 * individual tests.
 */
package com.brinomex.mall.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BleStateHelperTest {

    @Test
    public void onlyTheOpenedOrderIsToBeClosedUntilItsNumberIsRemoved() {
        BleStateHelper.getInstance().removeOpenedOrderNumber();
        assertTrue(BleStateHelper.getInstance().canOpenBle(2019050100001L));
        BleStateHelper.getInstance().setOpenedOrderNumber(2019050100001L);
        // another screen reads the same record; numbers compare by value
        assertEquals(Long.valueOf(2019050100001L), BleStateHelper.getInstance().getBleOpenedOrderNumber());
        assertFalse(BleStateHelper.getInstance().canOpenBle(Long.valueOf(2019050100001L)));
        // While one number is recorded, a different order number may still open.
        assertTrue(BleStateHelper.getInstance().canOpenBle(2019050100002L));
        BleStateHelper.getInstance().removeOpenedOrderNumber();
        assertNull(BleStateHelper.getInstance().getBleOpenedOrderNumber());
        assertTrue(BleStateHelper.getInstance().canOpenBle(2019050100001L));
    }
}
