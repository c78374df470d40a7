/*
 * Holds an empty package-private class with no fields, methods or behaviour.
 */
package com.chinaums.qmf3g.activity.functions.biz;

class EmptyPlaceholderAlt {
}
