/*
 * An empty package-private class with no fields or methods.
 */
package com.albetix.quanzi.activity.evaluate;

class EvaluateStub
{
}
