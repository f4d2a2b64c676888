/*
 * Nudges a view around its resting place by adding small pixel offsets to its x and y, one table
 * entry per call. Each table row is a unit direction pair, scaled by offset into points when the
 * object is built. Repeated shift calls start at a random row and then walk the table cyclically.
 * Both built-in tables sum to zero on each axis, so a full cycle puts the view back where it
 * started.
 */
package ru.brivora.utils.views

import android.view.View
import java.util.Random

class ViewShifter{

    companion object{

        /**
         * Values of X and y for offset that view will be moved from initial position for every [moveState]
         */
        private val OffsetPointsPatternSquare = arrayOf(
                intArrayOf(1, 0),
                intArrayOf(0, 1),
                intArrayOf(-1, 0),
                intArrayOf(-1, 0),
                intArrayOf(0, -1),
                intArrayOf(0, -1),
                intArrayOf(1, 0),
                intArrayOf(1, 0),
                intArrayOf(-1, 1)
        )

        /**
         * Two-speed variant: the first nine rows move two units each, the last eight one unit; x
         * and y still total zero over all seventeen.
         */
        private val OffsetPointsPatternDoubleSquare = arrayOf(
                intArrayOf(2, 0),
                intArrayOf(0, 2),
                intArrayOf(-2, 0),
                intArrayOf(-2, 0),
                intArrayOf(0, -2),
                intArrayOf(0, -2),
                intArrayOf(2, 0),
                intArrayOf(2, 0),
                intArrayOf(-1, 2),

                intArrayOf(0, 1),
                intArrayOf(-1, 0),
                intArrayOf(-1, 0),
                intArrayOf(0, -1),
                intArrayOf(0, -1),
                intArrayOf(1, 0),
                intArrayOf(1, 0),
                intArrayOf(-1, 1)
        )

        val offsetPointsPatternSquare: Array<IntArray>
            get() = OffsetPointsPatternSquare

        val offsetPointsPatternDoubleSquare: Array<IntArray>
            get() = OffsetPointsPatternDoubleSquare
    }

    /**
     * Scaled copy of pattern; must be rebuilt with initPatternPoints whenever offset or pattern
     * changes.
     */
    private lateinit var points: Array<IntArray>

    /**
     * -1 means no step taken yet.
     */
    private var moveState = -1

    private var pattern = OffsetPointsPatternSquare

    private var offset = 5

    constructor() {
        initPatternPoints()
    }

    constructor(offset: Int, pattern: Array<IntArray>) {
        moveState = -1

        this.offset = offset
        this.pattern = pattern

        initPatternPoints()
    }

    fun getStatesNum() = pattern.size

    /**
     * Define [points] based on [pattern] and [offset]
     */
    fun initPatternPoints() {
        points = Array(pattern.size) { IntArray(2) }
        for (i in pattern.indices) {
            points[i][0] = pattern[i][0] * offset
            points[i][1] = pattern[i][1] * offset
        }
    }

    fun shift(view: View?, reverse:Boolean=false) {
        if (moveState == -1) {
            // With nine rows, a random 8 becomes 0 on the next line.
            moveState = Random().nextInt(pattern.size)
        }

        //Visit all animation steps one by one, starting from a random one
        moveState = ((++moveState) % pattern.size)

        shift(view, reverse, moveState)

    }

    fun shift(view: View?, reverse: Boolean, withState: Int) {
        // Reverse only reads rows from the end; with nine rows, state 0 maps to row 8. It does not
        // negate the offsets.
        val patternIndex = if (reverse) (pattern.size - 1 - (withState % pattern.size)) else (withState % pattern.size)

        moveWithOffset(view, points[patternIndex][0], points[patternIndex][1])
    }

    fun moveWithOffset(view: View?, x: Int, y: Int) {
        if (view == null) {
            return
        }
        // Offsets add up across calls, so the view's position depends on every earlier step.
        view.x += x
        view.y += y
    }
}
