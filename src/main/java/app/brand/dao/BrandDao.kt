package app.brand.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import brand.BrandEntity

@Dao
abstract class BrandDao {

    @Query("SELECT * FROM BrandEntity")
    abstract suspend fun getAll(): ArrayList<BrandEntity>

    /**
     * LIKE treats % and _ in id as wildcards, and only one row comes back even if several match.
     */
    @Query("SELECT * FROM BrandEntity WHERE id LIKE :id")
    abstract suspend fun findByIdLike(id: String): BrandEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsert(brand: BrandEntity)

    /**
     * Either all rows in the list are written or none are.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertAll(brand: ArrayList<BrandEntity>)

    @Query("DELETE FROM BrandEntity")
    abstract suspend fun deleteAll()

    /**
     * The stored brands become [brand] in one transaction, so a reader finds either the old list
     * or the new one, never the empty table in between.
     */
    @Transaction
    open suspend fun replaceAll(brand: ArrayList<BrandEntity>) {
        deleteAll()
        upsertAll(brand)
    }
}
