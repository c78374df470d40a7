/*
 * Holds no fields, so only its type carries meaning to receivers.
 */
package com.chinaums.qmf3g.model.credit;

public class CreditCardDeleteSuccessEvent
{
}
