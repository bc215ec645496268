% cond(A): condition number of the matrix A in the 2-norm, its largest singular value over its
% smallest (Inf for a singular matrix).
function c=cond(A)
  s=svd(A);
  c=max(s)/min(s);
end
