/*
 * Empty tag type marking a view already inflated as the bill footer.
 */
package com.brinetor.wevip.card;

final class BillFooterHolder {

}
