/*
 * Eight neighbour directions: the four sides and the four diagonals.
 */
package com.lorrolix.match3.core.enums;

public enum Direction {
    top(),bottom(),left(),right(),leftTop(),leftBottom(),rightTop(),rightBottom();

}
