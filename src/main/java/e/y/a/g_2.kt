package e.y.a

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.parallel.ParallelFlowable
import com.uber.autodispose.CompletableSubscribeProxy as t
import com.uber.autodispose.FlowableSubscribeProxy as u
import com.uber.autodispose.MaybeSubscribeProxy as x
import com.uber.autodispose.ObservableSubscribeProxy as y
import com.uber.autodispose.ParallelFlowableSubscribeProxy as z
import com.uber.autodispose.SingleSubscribeProxy as d0

/**
 * Generic helper class to convert streams into [u], [x], [y], [d0],
 * [t], and [z].
 */
interface g_2 {

  /** Converter for [Flowable] streams. */
  fun <T> Flowable<T>.a(): u<T>

  /** Converter for [Observable] streams. */
  fun <T> Observable<T>.d(): y<T>

  /** Converter for [Maybe] streams. */
  fun <T> Maybe<T>.e(): x<T>

  /** Converter for [Single] streams. */
  fun <T> Single<T>.f(): d0<T>

  /** Converter for [Completable] streams. */
  fun Completable.b(): t

  /** Converter for [ParallelFlowable] streams. */
  fun <T> ParallelFlowable<T>.c(): z<T>

}
