% transpose(A): the transpose of the matrix A (A.'): row i of A becomes column i.
function B=transpose(A)
  B=A.';
end
