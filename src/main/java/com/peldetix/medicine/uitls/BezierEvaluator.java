/*
 * Animator evaluator that moves a PointF along a cubic Bézier curve from the start value to the
 * end value. The two control points are fixed at construction.
 */
package com.peldetix.medicine.uitls;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

 public class BezierEvaluator implements TypeEvaluator<PointF> {

     private PointF pointF1;
     private PointF pointF2;

     public BezierEvaluator(PointF pointF1, PointF pointF2) {
         this.pointF1 = pointF1;
         this.pointF2 = pointF2;
     }

     @Override
     public PointF evaluate(float time, PointF startValue,
                            PointF endValue) {
         // The weights sum to 1: at time 0 the result is the start, and at 1 the end. At 0.5, the
         // weights are 0.125, 0.375, 0.375 and 0.125. Each call allocates a new PointF.
         float timeLeft = 1.0f - time;
         PointF point = new PointF();

         point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                 + 3 * timeLeft * timeLeft * time * (pointF1.x)
                 + 3 * timeLeft * time * time * (pointF2.x)
                 + time * time * time * (endValue.x);

         point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                 + 3 * timeLeft * timeLeft * time * (pointF1.y)
                 + 3 * timeLeft * time * time * (pointF2.y)
                 + time * time * time * (endValue.y);

         return point;
     }

 }
